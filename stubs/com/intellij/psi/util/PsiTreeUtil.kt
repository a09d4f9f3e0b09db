// Stand-in for the host platform: walks the PSI tree up.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

/** [start] and its parents up to [scope], each with [offsetInStart] made relative to it. */
fun walkUp(start: PsiElement, offsetInStart: Int, scope: PsiElement): Sequence<Pair<PsiElement, Int>> = sequence {
  val startOffset = start.textRange.startOffset
  var element: PsiElement? = start
  while (element != null) {
    yield(element to startOffset + offsetInStart - element.textRange.startOffset)
    if (element == scope) break
    element = element.parent
  }
}
