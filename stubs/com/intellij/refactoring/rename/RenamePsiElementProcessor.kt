// Stand-in for the host platform: an extension that joins a rename: it says which elements it handles and adds
// the elements to rename with them.
package com.intellij.refactoring.rename

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement

abstract class RenamePsiElementProcessor {
  abstract fun canProcessElement(element: PsiElement): Boolean

  open fun prepareRenaming(element: PsiElement, newName: String, allRenames: MutableMap<PsiElement, String>) {}

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<RenamePsiElementProcessor>("com.intellij.renamePsiElementProcessor")
  }
}
