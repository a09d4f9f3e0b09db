// Stand-in for the host platform: a word search over the elements of a local scope, the word matched whole;
// this stand-in does not tell code from comments, so it looks in all text whatever the contexts.
package com.intellij.model.search

import com.intellij.psi.PsiElement
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.util.Query

class SearchWordQueryBuilder(private val word: String) {
  private var scope: SearchScope? = null

  fun inContexts(@Suppress("UNUSED_PARAMETER") vararg contexts: SearchContext): SearchWordQueryBuilder = this

  fun inScope(scope: SearchScope): SearchWordQueryBuilder = apply { this.scope = scope }

  fun <T> buildQuery(mapper: LeafOccurrenceMapper<T>): Query<T> = Query { consumer ->
    occurrences().all { occurrence -> mapper.mapOccurrence(occurrence).all { consumer.process(it) } }
  }

  /**
   * Scopes other than LocalSearchScope find nothing here; the host searches global scopes too.
   */
  private fun occurrences(): Sequence<LeafOccurrence> = ((scope as? LocalSearchScope)?.scope ?: emptyList()).asSequence().flatMap { root ->
    Regex("\\b" + Regex.escape(word) + "\\b").findAll(root.text).mapNotNull { match ->
      val offset = root.textRange.startOffset + match.range.first
      val leaf: PsiElement = root.containingFile.findElementAt(offset) ?: return@mapNotNull null
      LeafOccurrence(root, leaf, offset - leaf.textRange.startOffset)
    }
  }
}
