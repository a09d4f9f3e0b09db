// Stand-in for the host platform: cancellation checks of long work (an interrupted thread is cancelled), and work run
// under a progress indicator. This host has no progress dialog: the work runs on the calling thread with an indicator
// of its own, which getProgressIndicator gives to the work meanwhile.
package com.intellij.openapi.progress

import com.intellij.openapi.project.Project
import java.util.concurrent.CancellationException

object ProgressManager {
  private val current = ThreadLocal<ProgressIndicator?>()

  @JvmStatic
  fun getInstance(): ProgressManager = this

  @JvmStatic
  fun checkCanceled() {
    // This stub throws CancellationException only for an interrupted thread and ignores a
    // cancelled indicator, unlike the platform, which throws ProcessCanceledException.
    if (Thread.currentThread().isInterrupted) throw CancellationException()
  }

  /** The indicator of the work running on this thread, or null. */
  fun getProgressIndicator(): ProgressIndicator? = current.get()

  /** Runs [process] with an indicator of its own; true when it was not cancelled. */
  fun runProcessWithProgressSynchronously(process: Runnable, title: String, canBeCanceled: Boolean, project: Project?): Boolean {
    val indicator = EmptyProgressIndicator()
    val outer = current.get()
    current.set(indicator)
    try {
      process.run()
    }
    finally {
      current.set(outer)
    }
    return !indicator.isCanceled
  }
}
