// Stand-in for the host platform: a content root of a module, with its source folders.
package com.intellij.openapi.roots

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

class ContentEntry(val url: String) {
  val sourceFolders = mutableListOf<SourceFolder>()

  val file: VirtualFile?
    get() = VirtualFileManager.getInstance().findFileByUrl(url)

  fun addSourceFolder(url: String, rootType: JpsModuleSourceRootType<*>): SourceFolder = SourceFolder(url, rootType).also { sourceFolders.add(it) }

  internal fun copy(): ContentEntry = ContentEntry(url).also { it.sourceFolders.addAll(sourceFolders) }
}
