// Stand-in for the host platform: where a search looks.
package com.intellij.psi.search

abstract class SearchScope
