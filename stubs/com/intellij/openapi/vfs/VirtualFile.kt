// Stand-in for the host platform: a file of the local file system.
package com.intellij.openapi.vfs

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

open class VirtualFile(private val path: Path?) {
  open val url: String
    get() = "file://" + path!!.toAbsolutePath()

  /** The directory that holds the file, or null. */
  open val parent: VirtualFile?
    get() = path?.parent?.let { VirtualFile(it) }

  /** The file's name as shown to the user. */
  open val presentableName: String
    get() = path!!.fileName.toString()

  fun findChild(name: String): VirtualFile? = path?.resolve(name)?.takeIf { Files.exists(it) }?.let { VirtualFile(it) }

  /**
   * Unlike the platform, needs no write action.
   */
  @Throws(IOException::class)
  open fun delete(requestor: Any?) {
    Files.delete(path!!)
  }

  @Throws(IOException::class)
  open fun contentsToByteArray(): ByteArray = Files.readAllBytes(path!!)

  override fun equals(other: Any?) = other is VirtualFile && other.url == url
  override fun hashCode() = url.hashCode()
  override fun toString() = url
}
