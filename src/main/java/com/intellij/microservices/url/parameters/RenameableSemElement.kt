package com.intellij.microservices.url.parameters

import com.intellij.pom.PomNamedTarget
import com.intellij.psi.PsiElement

/**
 * A URL path variable or query parameter that frameworks see in PSI elements (as SEM): its name and the
 * elements that declare it, which are renamed together.
 */
open class RenameableSemElement(private val name: String, val declarations: List<PsiElement>) : PomNamedTarget {
  /**
   * The name is fixed when the element is built; a rename makes a new element, never changes this
   * one.
   */
  override fun getName(): String = name
}
