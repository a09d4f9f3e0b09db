// Stand-in for the host platform: cancellation checks of long work (an interrupted thread is cancelled).
package com.intellij.openapi.progress

import java.util.concurrent.CancellationException

object ProgressManager {
  @JvmStatic
  fun checkCanceled() {
    if (Thread.currentThread().isInterrupted) throw CancellationException()
  }
}
