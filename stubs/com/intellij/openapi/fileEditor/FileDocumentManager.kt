// Stand-in for the host platform: the one document of each file.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManager private constructor() {
  private val documents = ConcurrentHashMap<VirtualFile, Document>()

  /**
   * Never null here; the platform returns null for binary files.
   */
  fun getDocument(file: VirtualFile): Document? = documents.computeIfAbsent(file) { Document(VfsUtilCore.loadText(it)) }

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
