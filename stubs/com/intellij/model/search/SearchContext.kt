// Stand-in for the host platform: the kinds of text a word search looks in.
package com.intellij.model.search

enum class SearchContext { IN_CODE }
