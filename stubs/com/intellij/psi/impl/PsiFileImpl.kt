// Stand-in for the host platform: the PSI of a file, over the file's document.
package com.intellij.psi.impl

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

/**
 * Its range is taken once from the document's length; the platform's file range follows the
 * current text.
 */
class PsiFileImpl(private val project: Project, private val virtualFile: VirtualFile) :
  PsiElementBase(null, TextRange(0, FileDocumentManager.getInstance().getDocument(virtualFile)!!.textLength)), PsiFile {
  override fun getProject(): Project = project
  override fun getContainingFile(): PsiFile = this
  override fun getVirtualFile(): VirtualFile = virtualFile
  override fun getText(): String = FileDocumentManager.getInstance().getDocument(virtualFile)!!.text
}
