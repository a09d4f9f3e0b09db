// Stand-in for the host platform: adds annotations to the PSI elements the host visits, innermost first.
package com.intellij.lang.annotation

import com.intellij.psi.PsiElement

interface Annotator {
  fun annotate(element: PsiElement, holder: AnnotationHolder)
}
