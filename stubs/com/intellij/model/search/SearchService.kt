// Stand-in for the host platform: starts searches.
package com.intellij.model.search

import com.intellij.openapi.project.Project

/**
 * Starts word searches and ignores the project argument, whereas the platform's searchWord uses
 * it.
 */
class SearchService private constructor() {
  fun searchWord(@Suppress("UNUSED_PARAMETER") project: Project, word: String): SearchWordQueryBuilder = SearchWordQueryBuilder(word)

  companion object {
    private val instance = SearchService()

    @JvmStatic
    fun getInstance(): SearchService = instance
  }
}
