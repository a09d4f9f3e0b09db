// Stand-in for the host platform: a copy of a module's content roots to change; commit() makes it the module's.
package com.intellij.openapi.roots

class ModifiableRootModel(private val manager: ModuleRootManager) {
  private val entries = manager.contentEntries.map { it.copy() }.toMutableList()

  val contentEntries: Array<ContentEntry>
    get() = entries.toTypedArray()

  fun addContentEntry(url: String): ContentEntry = ContentEntry(url).also { entries.add(it) }

  fun commit() {
    manager.contentEntries = entries.map { it.copy() }
  }
}
