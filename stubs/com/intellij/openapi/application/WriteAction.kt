// Stand-in for the host platform: runs a task in a write action.
package com.intellij.openapi.application

import com.intellij.util.ThrowableRunnable

object WriteAction {
  @JvmStatic
  fun <E : Throwable> run(action: ThrowableRunnable<E>) {
    ApplicationManager.getApplication().runWriteAction { action.run() }
  }
}
