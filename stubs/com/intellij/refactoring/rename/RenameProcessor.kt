// Stand-in for the host platform: renames an element, the elements its rename processors add, and every
// reference to them, by editing their files' documents.
package com.intellij.refactoring.rename

import com.intellij.codeInsight.highlighting.HighlightUsagesHandler
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.search.searches.ReferencesSearch

class RenameProcessor(private val element: PsiElement, private val newName: String) {
  /** The elements renamed, with their new names. */
  val allRenames = linkedMapOf<PsiElement, String>(element to newName)

  /**
   * The platform's rename also checks for conflicts and can show usages for preview, while this
   * one only edits the documents.
   */
  fun run() {
    RenamePsiElementProcessor.EP_NAME.getPoint().extensionList
      .filter { it.canProcessElement(element) }
      .forEach { it.prepareRenaming(element, newName, allRenames) }
    val edits = HashMap<VirtualFile, MutableMap<TextRange, String>>()
    for ((renamed, name) in allRenames) {
      renamed.containingFile?.let { file ->
        HighlightUsagesHandler.getNameIdentifierRange(file, renamed)?.let { edits.getOrPut(file.virtualFile) { HashMap() }[it] = name }
      }
      for (reference in ReferencesSearch.search(renamed).findAll()) {
        val host = reference.element
        val range = reference.rangeInElement.shiftLeft(-host.textRange.startOffset)
        edits.getOrPut(host.containingFile.virtualFile) { HashMap() }[range] = name
      }
    }
    ApplicationManager.getApplication().runWriteAction {
      for ((file, fileEdits) in edits) {
        val document = FileDocumentManager.getInstance().getDocument(file)!!
        fileEdits.entries.sortedByDescending { it.key.startOffset }.forEach { document.replaceString(it.key.startOffset, it.key.endOffset, it.value) }
      }
    }
  }
}
