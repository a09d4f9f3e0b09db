// Stand-in for the host platform: an editor drawn as a text area in a scroll pane.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorSettings
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea

class EditorImpl(document: Document, isViewer: Boolean) : UserDataHolderBase(), EditorEx {
  /**
   * Copies the text once, so later document changes don't show, unlike the platform's editor.
   */
  val textArea = JTextArea(document.text).apply { isEditable = !isViewer }
  override val settings = EditorSettings()
  override val scrollPane = JScrollPane(textArea)
  override val component: JComponent = JPanel(BorderLayout()).apply { add(scrollPane) }
  var virtualFile: VirtualFile? = null
    private set

  override fun setFile(file: VirtualFile) {
    virtualFile = file
  }
}
