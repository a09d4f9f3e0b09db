// Stand-in for the host platform: the key of one kind of semantic element.
package com.intellij.semantic

class SemKey<T>(private val debugName: String) {
  override fun toString() = debugName
}
