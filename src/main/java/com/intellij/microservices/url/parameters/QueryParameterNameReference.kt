package com.intellij.microservices.url.parameters

import com.intellij.openapi.util.TextRange
import com.intellij.pom.PomService
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.semantic.SemKey

/**
 * The name of a query parameter in a URL, `name` in `?name=value`, referring to the parameter it sets.
 */
class QueryParameterNameReference(element: PsiElement, rangeInElement: TextRange, private val parameter: RenameableSemElement) :
  PsiReferenceBase<PsiElement>(element, rangeInElement) {
  /**
   * Resolves to a PSI wrapper around the parameter itself, not to one of its declarations, so
   * rename and find usages act on the whole parameter.
   */
  override fun resolve(): PsiElement = PomService.convertToPsi(element.project, parameter)

  /** Query parameters as renameable SEM elements. */
  companion object : RenameableSemElementSupport<RenameableSemElement> {
    // Query parameter SEM elements are stored and looked up under this key only.
    override val semKey: SemKey<RenameableSemElement> = SemKey("QueryParameter")
  }
}
