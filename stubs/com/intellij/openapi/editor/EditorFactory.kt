// Stand-in for the host platform: creates and releases editors.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList

class EditorFactory private constructor() {
  val allEditors = CopyOnWriteArrayList<Editor>()

  @Suppress("UNUSED_PARAMETER")
  fun createEditor(document: Document, project: Project?, file: VirtualFile, isViewer: Boolean, kind: EditorKind): Editor =
    EditorImpl(document, isViewer).also { it.setFile(file); allEditors.add(it) }

  /**
   * Only drops the editor from the list; the platform's factory also disposes it.
   */
  fun releaseEditor(editor: Editor) {
    allEditors.remove(editor)
  }

  companion object {
    private val instance = EditorFactory()

    @JvmStatic
    fun getInstance(): EditorFactory = instance
  }
}
