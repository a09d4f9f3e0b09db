// Stand-in for the host platform: the coroutine helpers of the application: the event-thread dispatcher (the
// Swing dispatcher of kotlinx-coroutines-swing) and read actions.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlin.coroutines.CoroutineContext

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext
  get() = Dispatchers.Swing

/**
 * This blocks on the read lock; the host's readAction suspends instead.
 */
suspend fun <T> readAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(action)
