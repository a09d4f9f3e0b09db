// Stand-in for the host platform: runs a task in a write action.
package com.intellij.openapi.application

import com.intellij.util.ThrowableRunnable

object WriteAction {
  @JvmStatic
  fun <E : Throwable> run(action: ThrowableRunnable<E>) {
    ApplicationManager.getApplication().runWriteAction { action.run() }
  }

  /** Runs [action] in a write action on the event thread and waits for it. */
  @JvmStatic
  fun <E : Throwable> runAndWait(action: ThrowableRunnable<E>) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) run(action)
    else javax.swing.SwingUtilities.invokeAndWait { run(action) }
  }
}
