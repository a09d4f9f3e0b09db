// Stand-in for the host platform: which modal dialogs an event-thread task may run under; this stand-in has one
// state.
package com.intellij.openapi.application

class ModalityState private constructor() {
  companion object {
    private val DEFAULT = ModalityState()

    @JvmStatic
    fun defaultModalityState(): ModalityState = DEFAULT
  }
}
