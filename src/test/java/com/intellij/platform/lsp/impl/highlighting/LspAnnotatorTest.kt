/*
 * Checks that LspAnnotator turns diagnostics published by LSP servers into annotations on the
 * smallest PSI element whose range holds them. It only takes them from servers that have the file
 * open and that declare diagnostics support. The test builds a two-line file with two line
 * elements and a nested name element, and registers three servers with the project's server
 * manager. It then runs the annotator over each element with one shared holder and records the
 * messages each call added.
 */
package com.intellij.platform.lsp.impl.highlighting

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.AnnotationSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.impl.LspServerImpl
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.PsiElementBase
import com.intellij.testFramework.LightVirtualFile
import org.eclipse.lsp4j.Diagnostic
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.PublishDiagnosticsParams
import org.eclipse.lsp4j.Range
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class LspAnnotatorTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun diagnosticsOfServersWithTheFileOpenAnnotateTheSmallestElementThatContainsThemOnce() {
    val project = Project(dir)
    val file = PsiManager.getInstance(project).findFile(LightVirtualFile("a.ts", "let a = 1\nlet b = c\n"))!!
    // The text has its first line at offsets 0–9, a newline at 9 and its second line at 10–19, so
    // these ranges cover the two lines without their newlines.
    val first = PsiElementBase(file, TextRange(0, 9))
    val second = PsiElementBase(file, TextRange(10, 19))
    val name = PsiElementBase(second, TextRange(18, 19))
    // Positions are zero-based (line, character) pairs as in LSP, and the range runs from the
    // first position to the second.
    fun diagnostic(message: String, l1: Int, c1: Int, l2: Int, c2: Int) = Diagnostic(Range(Position(l1, c1), Position(l2, c2)), message)
    fun server(open: Boolean, descriptor: LspServerDescriptor, vararg diagnostics: Diagnostic) = LspServerImpl(descriptor).apply {
      // Only servers built with open set record the file, so the second server publishes
      // diagnostics for a file it does not have open.
      if (open) openFiles.add(file.virtualFile)
      // Diagnostics are published against the file's URL, which is how the annotator can tie them
      // to this PSI file.
      publishDiagnostics(PublishDiagnosticsParams(file.virtualFile.url, diagnostics.toList()))
    }
    LspServerManagerImpl.getInstanceImpl(project).servers.addAll(listOf(
      server(true, LspServerDescriptor(),
             diagnostic("in name", 1, 8, 1, 9), diagnostic("whole second", 1, 0, 1, 9), diagnostic("across lines", 0, 4, 1, 3),
             diagnostic("in first", 0, 0, 0, 3), diagnostic("past the end", 5, 0, 5, 1)),
      server(false, LspServerDescriptor(), diagnostic("file not open", 0, 0, 0, 1)),
      server(true, object : LspServerDescriptor() { override val lspDiagnosticsSupport = null }, diagnostic("unsupported", 0, 0, 0, 1)),
    ))

    val holder = AnnotationHolder(AnnotationSession())
    // Every call shares one holder, so the messages of one call are the annotations added past the
    // size counted just before it.
    val annotated = listOf(first, name, second, file).associateWith { element ->
      val before = holder.annotations.size
      LspAnnotator().annotate(element, holder)
      holder.annotations.drop(before).map { it.message }
    }
    // Each expected list has exactly one message, so a diagnostic that fits several elements is
    // reported once, on the smallest. The closed server's and the unsupported server's messages
    // show up nowhere.
    assertEquals(listOf("in first"), annotated[first])
    assertEquals(listOf("in name"), annotated[name])
    assertEquals(listOf("whole second"), annotated[second])
    assertEquals(listOf("across lines"), annotated[file])
  }
}
