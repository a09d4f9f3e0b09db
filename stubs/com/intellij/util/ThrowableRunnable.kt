// Stand-in for the host platform: a task that may throw.
package com.intellij.util

fun interface ThrowableRunnable<T : Throwable> {
  fun run()
}
