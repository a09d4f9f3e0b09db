// Stand-in for the host platform: where the name of a named element stands in its file.
package com.intellij.codeInsight.highlighting

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNamedElement

object HighlightUsagesHandler {
  @JvmStatic
  fun getNameIdentifierRange(file: PsiFile, element: PsiElement): TextRange? {
    if (element.containingFile != file) return null
    val name = (element as? PsiNamedElement)?.name ?: return null
    val index = element.text.indexOf(name).takeIf { it >= 0 } ?: return null
    val start = element.textRange.startOffset + index
    return TextRange(start, start + name.length)
  }
}
