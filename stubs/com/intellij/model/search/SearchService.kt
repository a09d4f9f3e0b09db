// Stand-in for the host platform: starts searches.
package com.intellij.model.search

import com.intellij.openapi.project.Project

class SearchService private constructor() {
  fun searchWord(project: Project, word: String): SearchWordQueryBuilder = SearchWordQueryBuilder(project, word)

  companion object {
    private val instance = SearchService()

    @JvmStatic
    fun getInstance(): SearchService = instance
  }
}
