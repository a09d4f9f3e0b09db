// Stand-in for the host platform: file helpers.
package com.intellij.openapi.vfs

import java.io.IOException

object VfsUtilCore {
  @JvmStatic
  @Throws(IOException::class)
  fun loadText(file: VirtualFile): String = String(file.contentsToByteArray(), Charsets.UTF_8)
}
