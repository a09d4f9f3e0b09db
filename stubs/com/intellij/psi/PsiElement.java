// Stand-in for the host platform: an element of a file's syntax tree (PSI).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;

public interface PsiElement {
  Project getProject();

  PsiFile getContainingFile();

  PsiElement getParent();

  PsiElement[] getChildren();

  TextRange getTextRange();

  String getText();

  default PsiElement getNavigationElement() {
    return this;
  }

  default SearchScope getUseScope() {
    return new LocalSearchScope(getContainingFile());
  }

  /**
   * Empty by default, whereas platform elements also get the references that registered
   * contributors add.
   */
  default PsiReference[] getReferences() {
    return new PsiReference[0];
  }
}
