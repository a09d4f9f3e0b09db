// Stand-in for the host platform: a module of a project; this stand-in's modules stay open, so they are never
// disposed.
package com.intellij.openapi.module

class Module {
  val isDisposed = false
}
