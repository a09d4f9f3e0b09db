// Stand-in for the host platform: a URL.
package com.intellij.util

import java.net.URI

class Url(private val uri: URI) {
  fun toExternalForm(): String = uri.toString()

  override fun toString() = toExternalForm()
}
