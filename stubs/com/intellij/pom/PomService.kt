// Stand-in for the host platform: gives the PSI element of a reference target; two are equal when their targets
// are.
package com.intellij.pom

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope

object PomService {
  @JvmStatic
  fun convertToPsi(project: Project, target: PomTarget): PomTargetPsiElement = TargetPsiElement(project, target)

  private class TargetPsiElement(private val project: Project, private val target: PomTarget) : PomTargetPsiElement, PsiNamedElement {
    override fun getTarget() = target
    override fun getName(): String? = (target as? PomNamedTarget)?.getName()
    override fun getProject() = project
    override fun getContainingFile(): PsiFile? = null
    override fun getParent(): PsiElement? = null
    override fun getChildren(): Array<PsiElement> = emptyArray()
    override fun getTextRange(): TextRange? = null
    override fun getText(): String? = name
    override fun getUseScope(): SearchScope = LocalSearchScope()

    override fun equals(other: Any?) = other is TargetPsiElement && other.target == target
    override fun hashCode() = target.hashCode()
    override fun toString() = "PomTarget($name)"
  }
}
