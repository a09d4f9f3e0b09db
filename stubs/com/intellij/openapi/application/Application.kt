// Stand-in for the host platform: the application, with its read/write lock and its event-thread queue.
package com.intellij.openapi.application

import com.intellij.openapi.util.Condition
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.swing.SwingUtilities
import kotlin.concurrent.read
import kotlin.concurrent.write

open class Application(val isHeadlessEnvironment: Boolean) {
  private val lock = ReentrantReadWriteLock()

  /** Runs [runnable] later on the event thread, unless [expired] holds by then. */
  fun invokeLater(runnable: Runnable, expired: Condition<*>) {
    SwingUtilities.invokeLater {
      @Suppress("UNCHECKED_CAST")
      if (!(expired as Condition<Any?>).value(null)) runnable.run()
    }
  }

  /** Runs [runnable] later on the event thread. */
  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  /** Throws unless the read lock is held, on the event thread or by this thread. */
  fun assertReadAccessAllowed() {
    check(SwingUtilities.isEventDispatchThread() || lock.readHoldCount > 0 || lock.isWriteLockedByCurrentThread) { "Read access is allowed from inside read-action only" }
  }

  /** Throws unless called on the event thread. */
  fun assertIsDispatchThread() {
    check(SwingUtilities.isEventDispatchThread()) { "Access is allowed from the event dispatch thread only" }
  }

  fun runWriteAction(action: Runnable) = lock.write { action.run() }

  fun <T> runReadAction(computable: () -> T): T = lock.read { computable() }
}
