// Stand-in for the host platform: a word search over the files of a local scope, the word matched whole;
// this stand-in does not tell code from comments, so the contexts are kept but not used.
package com.intellij.model.search

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.util.Query

class SearchWordQueryBuilder(@Suppress("unused") private val project: Project, private val word: String) {
  private var contexts: Set<SearchContext> = SearchContext.entries.toSet()
  private var scope: SearchScope? = null

  fun inContexts(vararg contexts: SearchContext): SearchWordQueryBuilder = apply { this.contexts = contexts.toSet() }

  fun inScope(scope: SearchScope): SearchWordQueryBuilder = apply { this.scope = scope }

  fun <T> buildQuery(mapper: LeafOccurrenceMapper<T>): Query<T> = Query { consumer ->
    occurrences().all { occurrence -> mapper.mapOccurrence(occurrence).all { consumer.process(it) } }
  }

  private fun occurrences(): Sequence<LeafOccurrence> = ((scope as? LocalSearchScope)?.scope ?: emptyList()).asSequence().flatMap { root ->
    val file = root.containingFile
    Regex("\\b" + Regex.escape(word) + "\\b").findAll(root.text).mapNotNull { match ->
      val offset = root.textRange.startOffset + match.range.first
      val leaf: PsiElement = (file as PsiFile).findElementAt(offset) ?: return@mapNotNull null
      LeafOccurrence(root, leaf, offset - leaf.textRange.startOffset)
    }
  }
}
