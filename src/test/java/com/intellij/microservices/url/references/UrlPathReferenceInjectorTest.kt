/*
 * Checks how the URL reference injector maps a split, partly known URL string back onto the string
 * literals it came from. Each known piece carries its host element and its range inside that host.
 * The result groups, per host, the range of each segment it can place together with the path up to
 * that segment.
 */
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlPath.PathSegment.Exact
import com.intellij.microservices.url.UrlPath.PathSegment.Variable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.psi.util.StringEntry.Known
import com.intellij.testFramework.LightVirtualFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class UrlPathReferenceInjectorTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun pathSegmentsMapBackToTheRangesOfTheirHostLiterals() {
    val file = PsiManager.getInstance(Project(dir)).findFile(LightVirtualFile("Client.kt", "get(\"/users/\" + VERSION + \"{id}\")"))!!
    // Offsets 4 to 13 cover the quoted "/users/" literal in the file text, quotes included, and 26
    // to 32 cover the quoted "{id}".
    val users = PsiElementBase(file, TextRange(4, 13))
    val id = PsiElementBase(file, TextRange(26, 32))
    // the "v2/" of a constant whose source is not at hand has no host element and maps to no range
    val url = PartiallyKnownString(listOf(Known("/users/", users, TextRange(1, 8)), Known("v2/", null, TextRange(0, 3)), Known("{id}", id, TextRange(1, 5))))
    val ranges = UrlPathReferenceInjector<PsiElementBase>().mapHostRangesToPath(url.split("/"))
    // Splitting at "/" gives an empty first segment before the leading slash, then users, v2 and
    // the id variable.
    val path = listOf(Exact(""), Exact("users"), Exact("v2"), Variable("id"))
    // Inside its host, "users" sits at 2 to 7 and takes the path up to it. The id variable at 1 to
    // 5 takes the full path, and "v2", lacking a host, appears in no range.
    assertEquals(mapOf(users to listOf(TextRange(2, 7) to UrlPath(path.take(2))), id to listOf(TextRange(1, 5) to UrlPath(path))), ranges)
  }
}
