// Stand-in for the host platform: a search scope of some PSI elements.
package com.intellij.psi.search

import com.intellij.psi.PsiElement

class LocalSearchScope(vararg scope: PsiElement) : SearchScope() {
  val scope: List<PsiElement> = scope.toList()
}
