// Stand-in for the host platform: the application, with its read/write lock, its event-thread queue and its services.
package com.intellij.openapi.application

import com.intellij.openapi.components.ServiceDescriptors
import com.intellij.openapi.util.Condition
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.swing.SwingUtilities
import kotlin.concurrent.read
import kotlin.concurrent.write

open class Application(val isHeadlessEnvironment: Boolean) {
  private val lock = ReentrantReadWriteLock()
  private val services = HashMap<Class<*>, Any>()

  /** The application service, created on first use as its descriptor entry names it; null when none is registered. */
  @Synchronized
  fun <T> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return serviceClass.cast(it) }
    val implementation = ServiceDescriptors.implementationOf("applicationService", serviceClass) ?: return null
    val constructor = implementation.getDeclaredConstructor()
    constructor.isAccessible = true
    return serviceClass.cast(constructor.newInstance()).also { services[serviceClass] = it as Any }
  }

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

  /**
   * No thread check here; the host allows write actions on the event thread only.
   */
  fun runWriteAction(action: Runnable) = lock.write { action.run() }

  fun <T> runReadAction(computable: () -> T): T = lock.read { computable() }
}
