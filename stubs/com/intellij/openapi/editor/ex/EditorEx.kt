// Stand-in for the host platform: an editor with its settings, its scroll pane, its file and user data.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorSettings
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JScrollPane

interface EditorEx : Editor {
  val settings: EditorSettings
  val scrollPane: JScrollPane

  fun setFile(file: VirtualFile)

  fun <T> getUserData(key: Key<T>): T?

  fun <T> putUserData(key: Key<T>, value: T?)
}
