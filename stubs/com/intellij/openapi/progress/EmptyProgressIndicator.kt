// Stand-in for the host platform: a progress indicator that shows nothing and only keeps whether it was cancelled.
package com.intellij.openapi.progress

open class EmptyProgressIndicator : ProgressIndicator {
  @Volatile
  override var isCanceled: Boolean = false
    protected set

  override var isIndeterminate: Boolean = false

  override fun cancel() {
    isCanceled = true
  }
}
