/*
 * Checks that path variables and query parameters declared in a controller fixture are found by
 * reference searches and renamed together with the texts that refer to them. Both extensions are
 * registered by hand before the fixture is built. Usage offsets are compared with offsets taken
 * from the text, and each document after renaming is compared with the original text with the name
 * replaced.
 */
package com.intellij.microservices.url.parameters

import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.refactoring.rename.RenameProcessor
import com.intellij.refactoring.rename.RenamePsiElementProcessor
import example.Controller
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class SemElementRenameTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun pathVariablesAndQueryParametersAreFoundAndRenamedWithTheirCompanions() {
    // The searcher is registered by class name, so only its presence at run time is needed here.
    ReferencesSearch.EP_NAME.getPoint().registerExtension(
      ExtensionComponentAdapter("com.intellij.microservices.url.parameters.SemElementRenamePsiReferenceSearcher", javaClass.classLoader))
    RenamePsiElementProcessor.EP_NAME.getPoint().registerExtension(
      ExtensionComponentAdapter(SemElementRenamePsiElementProcessor::class.java.name, javaClass.classLoader))

    val controller = Controller(Project(dir))
    val text = controller.text
    // the client's {id} refers to the template's {id}, which declares the same path variable as the parameter
    val usages = ReferencesSearch.search(controller.idParameter).findAll().map { it.element.textRange.startOffset + it.rangeInElement.startOffset }
    // The +1 steps over the brace onto the name, and the later {id} in the text is expected first.
    assertEquals(listOf(text.lastIndexOf("{id}") + 1, text.indexOf("{id}") + 1), usages)

    RenameProcessor(controller.idParameter, "userId").run()
    // A second fixture over the same directory. Its expected text has page renamed but no userId,
    // so its document starts from the original text.
    val another = Controller(Project(dir))
    RenameProcessor(another.pageParameter, "pageNo").run()
    fun renamed(c: Controller) = FileDocumentManager.getInstance().getDocument(c.file.virtualFile)!!.text
    // Every "id" in the text, not only the {id} spots, must become "userId" for this to hold.
    assertEquals(text.replace("id", "userId"), renamed(controller))
    assertEquals(text.replace("page", "pageNo"), renamed(another))
  }
}
