// Stand-in for the host platform: a plain PSI element: a range of its file's text under a parent, with the
// references its language gives it.
package com.intellij.psi.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReference

open class PsiElementBase(private val parent: PsiElement?, private val range: TextRange) : PsiElement {
  private val children = mutableListOf<PsiElementBase>()
  val referenceList = mutableListOf<PsiReference>()

  init {
    (parent as? PsiElementBase)?.children?.add(this)
  }

  override fun getProject(): Project = parent!!.project
  override fun getContainingFile(): PsiFile = parent!!.containingFile
  override fun getParent(): PsiElement? = parent
  override fun getChildren(): Array<PsiElement> = children.toTypedArray()
  override fun getTextRange(): TextRange = range
  override fun getText(): String = range.substring(containingFile.text)
  override fun getReferences(): Array<PsiReference> = referenceList.toTypedArray()

  fun findElementAt(offset: Int): PsiElement? =
    if (offset >= range.startOffset && offset < range.endOffset) children.firstNotNullOfOrNull { it.findElementAt(offset) } ?: this else null

  override fun toString() = "${javaClass.simpleName}$range"
}
