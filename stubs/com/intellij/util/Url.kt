// Stand-in for the host platform: a URL.
package com.intellij.util

import java.net.URI

class Url(private val uri: URI) {
  fun toExternalForm(): String = uri.toString()

  override fun equals(other: Any?) = other is Url && other.uri == uri
  override fun hashCode() = uri.hashCode()
  override fun toString() = toExternalForm()
}
