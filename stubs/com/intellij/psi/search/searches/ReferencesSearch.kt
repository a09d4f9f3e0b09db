// Stand-in for the host platform: finds the references to an element: those in the project's files that
// resolve to it, and those its search extensions add.
package com.intellij.psi.search.searches

import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.util.Query

object ReferencesSearch {
  @JvmField
  val EP_NAME = ExtensionPointName<QueryExecutorBase<PsiReference, SearchParameters?>>("com.intellij.referencesSearch")

  @JvmStatic
  fun search(element: PsiElement): Query<PsiReference> = Query { consumer ->
    val found = LinkedHashSet<PsiReference>()
    fun visit(e: PsiElement) {
      e.references.filterTo(found) { it.resolve() == element }
      e.children.forEach { visit(it) }
    }
    // Ignores use scope, which the platform honours; scans cached files.
    PsiManager.getInstance(element.project).allFiles.forEach { visit(it) }
    EP_NAME.getPoint().extensionList.forEach { it.execute(SearchParameters(element), { ref -> found.add(ref) }) }
    found.all { consumer.process(it) }
  }

  class SearchParameters(val elementToSearch: PsiElement)
}
