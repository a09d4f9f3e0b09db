// Stand-in for the host platform: a file that lives in memory only; each one is a file of its own.
package com.intellij.testFramework

import com.intellij.openapi.vfs.VirtualFile

class LightVirtualFile(private val name: String, private val text: CharSequence) : VirtualFile(null) {
  override val url: String
    get() = "mock:///$name"

  override fun delete(requestor: Any?) {}

  override fun contentsToByteArray(): ByteArray = text.toString().toByteArray()

  override fun equals(other: Any?) = this === other
  override fun hashCode() = System.identityHashCode(this)
}
