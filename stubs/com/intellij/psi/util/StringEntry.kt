// Stand-in for the host platform: one piece of a partially known string.
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

sealed class StringEntry(val sourcePsi: PsiElement?, val range: TextRange) {
  class Known(val value: String, sourcePsi: PsiElement?, range: TextRange) : StringEntry(sourcePsi, range)
  class Unknown(sourcePsi: PsiElement?, range: TextRange) : StringEntry(sourcePsi, range)
}
