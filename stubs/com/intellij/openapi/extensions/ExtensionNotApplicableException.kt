// Stand-in for the host platform: thrown by an extension's constructor to tell the host to skip it.
package com.intellij.openapi.extensions

class ExtensionNotApplicableException private constructor() : RuntimeException() {
  companion object {
    @JvmStatic
    fun create(): ExtensionNotApplicableException = ExtensionNotApplicableException()
  }
}
