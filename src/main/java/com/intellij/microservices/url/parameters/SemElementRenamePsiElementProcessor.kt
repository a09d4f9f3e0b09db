/*
 * Renames URL path variables and query parameters when several PSI elements stand for the same
 * one, and finds their references for such renames. The processor accepts an element if a support
 * in the list recognizes its POM target or can build a POM target from it. It then gives every
 * companion the same new name. The searcher builds the POM target for the searched element and
 * looks for its name as a word in code. It keeps references that resolve to a known target or to
 * another holder of the same POM target. Both paths ask the supports in list order and take the
 * first non-null answer.
 */
package com.intellij.microservices.url.parameters

import com.intellij.codeInsight.highlighting.HighlightUsagesHandler
import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.model.search.LeafOccurrence
import com.intellij.model.search.SearchContext
import com.intellij.model.search.SearchService
import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.pom.PomTargetPsiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceService
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.walkUp
import com.intellij.refactoring.rename.RenamePsiElementProcessor
import com.intellij.util.Processor
import com.intellij.util.SmartList

/**
 * Order matters: provide and the companion loop stop at the first support that gives a result.
 */
val renameableSemElementSupport: List<RenameableSemElementSupport<*>> =
  listOf(QueryParameterNameReference, PathVariableSemElementSupport)

private fun createFakeReferenceForHighlighting(psiElement: PsiElement, target: PsiElement): PsiReference? {
  val navigationElement = psiElement.navigationElement ?: return null
  val containingFile = navigationElement.containingFile ?: return null
  val nameRange = HighlightUsagesHandler.getNameIdentifierRange(containingFile, navigationElement) ?: return null
  // Reference ranges are relative to their element, so the name range is shifted from file
  // offsets. For example, a name at file offset 120 in an element starting at 100 becomes a range
  // starting at 20.
  return PsiReferenceBase.Immediate<PsiElement>(navigationElement, nameRange.shiftLeft(navigationElement.textRange.startOffset), target)
}

private fun getCompanions(element: PsiElement, addPomTargetForSem: Boolean = true): MutableList<PsiElement> {
  val result = SmartList<PsiElement>()

  if (element is PomTargetPsiElement) {
    val target = element.target
    // collect companions for target
    for (semElementSupport in renameableSemElementSupport) {
      // empty collection only if search handler not able to collect companions, go with next handler
      // not empty means that search handler successfully collected companions
      val companions = semElementSupport.findReferencingPsiElements(target)
      result.addAll(companions)
      if (companions.any()) {
        break
      }
    }
  }

  if (addPomTargetForSem) {
    val pomTarget = provide { createPomTargetFromSemElement(element) }
    if (pomTarget != null) {
      result.add(pomTarget)
      // The recursive call passes false so it does not build a POM target from the POM target
      // again. The filter keeps the original element out of its own companion list.
      result.addAll(getCompanions(pomTarget, false).filter { it != element })
    }
  }
  return result
}

private fun supportedElement(element: PsiElement): Boolean {
  if (element is PomTargetPsiElement) {
    val target = element.target
    if (renameableSemElementSupport.any { it.supportsTarget(target) }) return true
  }
  return provide { createPomTargetFromSemElement(element) } != null
}

private fun <T> provide(call: RenameableSemElementSupport<*>.() -> T?): T? {
  // The sequence is lazy, so supports after the first non-null result are never called.
  return renameableSemElementSupport.asSequence().mapNotNull(call).firstOrNull()
}

private fun <T : RenameableSemElement> RenameableSemElementSupport<T>.createPomTargetFromSemElement(
  semHolder: PsiElement,
): PomTargetPsiElement? =
  getSemElement(semHolder)?.let { createPomTargetPsi(semHolder.project, it) }

private class SemElementRenamePsiReferenceSearcher :
  QueryExecutorBase<PsiReference, ReferencesSearch.SearchParameters?>(true) {
  override fun processQuery(queryParameters: ReferencesSearch.SearchParameters, consumer: Processor<in PsiReference>) {
    val target = queryParameters.elementToSearch
    val pomTarget = provide { createPomTargetFromSemElement(target) } as? PsiNamedElement ?: return
    val targetName = pomTarget.name
    // Word search needs a name, so unnamed targets produce no references.
    if (targetName.isNullOrEmpty()) return

    val file = target.containingFile
    // The search stays inside the searched element's file. The target's use scope is used only
    // when there is no containing file.
    val scope: SearchScope = if (file != null) LocalSearchScope(file) else pomTarget.useScope

    // Holds the POM target, the searched element, and every holder recognized so far. All
    // occurrence callbacks of the query share this set.
    val knowTargets: MutableSet<PsiElement> = ConcurrentCollectionFactory.createConcurrentSet()
    knowTargets.add(pomTarget)
    knowTargets.add(target)
    SearchService.getInstance().searchWord(pomTarget.project, targetName).inContexts(SearchContext.IN_CODE).inScope(scope)
      .buildQuery { occurrence -> collectReferences(knowTargets, pomTarget, target, occurrence) }.forEach(consumer)
  }

  private fun collectReferences(knowTargets: MutableSet<PsiElement>, pathVariableDefinition: PsiNamedElement, target: PsiElement, occurrence: LeafOccurrence): Collection<PsiReference> {
    val (scope, start, offsetInStart) = occurrence
    val results = SmartList<PsiReference>()
    // walkUp visits the leaf and its ancestors up to the occurrence scope. At each step it adjusts
    // the offset, and the hints ask only for references at that offset.
    for ((element, offsetInElement) in walkUp(start, offsetInStart, scope)) {
      val pathVariables = PsiReferenceService.getService()
        .getReferences(element, PsiReferenceService.Hints(null, offsetInElement))
      for (expression in pathVariables) {
        val resolved = expression.resolve()
        if (resolved == null) continue

        if (knowTargets.contains(resolved)) {
          results.add(expression)
          continue
        }
        // A resolved element whose own POM target equals the definition is another holder of the
        // same variable, so its reference counts as a usage.
        if (provide { createPomTargetFromSemElement(resolved) } == pathVariableDefinition) {
          results.add(expression)
          // add is true only the first time, so each holder gets at most one highlighting
          // reference.
          if (knowTargets.add(resolved)) {
            // for highlighting usages in editor
            createFakeReferenceForHighlighting(resolved, target)?.let { results.add(it) }
          }
        }
      }
    }
    return results
  }
}

/**
 * Renames a URL path variable or query parameter together with its companions: its POM target and the other
 * elements that declare it.
 */
class SemElementRenamePsiElementProcessor : RenamePsiElementProcessor() {
  override fun canProcessElement(element: PsiElement): Boolean = supportedElement(element)

  override fun prepareRenaming(element: PsiElement, newName: String, allRenames: MutableMap<PsiElement, String>) {
    // The POM target and the other declarations receive the same name as the element, so they stay
    // consistent.
    getCompanions(element).forEach { allRenames[it] = newName }
  }
}
