// Stand-in for the host platform: a component that shows a status text while empty.
package com.intellij.util.ui

interface ComponentWithEmptyText {
  fun getEmptyText(): StatusText
}
