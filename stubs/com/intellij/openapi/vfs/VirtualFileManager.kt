// Stand-in for the host platform: finds files by URL.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

class VirtualFileManager private constructor() {
  fun findFileByUrl(url: String): VirtualFile? =
    url.removePrefix("file://").takeIf { it != url }?.let { Path.of(it) }?.takeIf { Files.exists(it) }?.let { VirtualFile(it) }

  companion object {
    private val instance = VirtualFileManager()

    @JvmStatic
    fun getInstance(): VirtualFileManager = instance
  }
}
