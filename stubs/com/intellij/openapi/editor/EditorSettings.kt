// Stand-in for the host platform: the display settings of an editor.
package com.intellij.openapi.editor

class EditorSettings {
  var isLineNumbersShown = false
  var isFoldingOutlineShown = true
  var isAutoCodeFoldingEnabled = true
  var isLineMarkerAreaShown = true
  var additionalLinesCount = 5
  var additionalColumnsCount = 3
  var isLeadingWhitespaceShown = false
  var isGutterIconsShown = true
    private set

  fun setGutterIconsShown(value: Boolean) {
    isGutterIconsShown = value
  }
}
