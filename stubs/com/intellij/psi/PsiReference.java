// Stand-in for the host platform: a reference from a range of a PSI element to the element it resolves to.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiElement getElement();

  TextRange getRangeInElement();

  PsiElement resolve();
}
