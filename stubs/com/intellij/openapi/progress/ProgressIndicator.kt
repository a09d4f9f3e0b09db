// Stand-in for the host platform: the cancellation state of a piece of work.
package com.intellij.openapi.progress

interface ProgressIndicator {
  val isCanceled: Boolean

  fun cancel()

  /** Whether the progress shows no fraction done, only that work goes on. */
  var isIndeterminate: Boolean
}
