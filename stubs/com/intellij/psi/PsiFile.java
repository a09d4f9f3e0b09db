// Stand-in for the host platform: the syntax tree (PSI) of a file.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  VirtualFile getVirtualFile();

  /** The innermost element that holds the offset. */
  PsiElement findElementAt(int offset);
}
