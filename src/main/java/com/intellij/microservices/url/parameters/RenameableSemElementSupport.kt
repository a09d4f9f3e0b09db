package com.intellij.microservices.url.parameters

import com.intellij.openapi.project.Project
import com.intellij.pom.PomService
import com.intellij.pom.PomTarget
import com.intellij.pom.PomTargetPsiElement
import com.intellij.psi.PsiElement
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemService

/**
 * Finds one kind of renameable SEM element ([semKey]) in PSI elements, for rename and find usages.
 */
interface RenameableSemElementSupport<T : RenameableSemElement> {
  /**
   * The key of this kind; getSemElement, and so supportsTarget, look only under it.
   */
  val semKey: SemKey<T>

  /**
   * Null when the holder has no element under semKey. A target with no declarations is then never
   * supported, and findReferencingPsiElements gives an empty list.
   */
  fun getSemElement(semHolder: PsiElement): T? = SemService.getSemService(semHolder.project).getSemElement(semKey, semHolder)

  fun createPomTargetPsi(project: Project, semElement: T): PomTargetPsiElement? = PomService.convertToPsi(project, semElement)

  /** Whether [target] is an element of this kind, seen in its declarations. */
  fun supportsTarget(target: PomTarget): Boolean =
    target is RenameableSemElement && target.declarations.any { getSemElement(it) == target }

  /** The elements renamed with [target]: its declarations, or none when [target] is not of this kind. */
  fun findReferencingPsiElements(target: PomTarget): Collection<PsiElement> =
    if (supportsTarget(target)) (target as RenameableSemElement).declarations else emptyList()
}
