// Stand-in for the host platform: a key stroke that performs an action.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class KeyboardShortcut(val keyStroke: KeyStroke) {
  companion object {
    /** The shortcut of a key stroke written as javax.swing.KeyStroke reads it ("control ADD"). */
    @JvmStatic
    fun fromString(s: String): KeyboardShortcut = KeyboardShortcut(requireNotNull(KeyStroke.getKeyStroke(s)) { "not a key stroke: $s" })
  }
}
