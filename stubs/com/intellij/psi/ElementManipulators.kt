// Stand-in for the host platform: the value range of an element, inside its quotes for a string literal.
package com.intellij.psi

import com.intellij.openapi.util.TextRange

object ElementManipulators {
  @JvmStatic
  fun getValueTextRange(element: PsiElement): TextRange {
    val text = element.text
    val quoted = text.length >= 2 && text.first() == text.last() && (text.first() == '"' || text.first() == '\'')
    return if (quoted) TextRange(1, text.length - 1) else TextRange(0, text.length)
  }
}
