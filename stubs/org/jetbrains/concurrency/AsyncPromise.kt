// Stand-in for the host platform: a promise its owner sets, on a CompletableFuture.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

open class AsyncPromise<T> internal constructor(internal val future: CompletableFuture<T>) : Promise<T> {
  constructor() : this(CompletableFuture<T>())

  fun setResult(result: T) {
    future.complete(result)
  }

  fun setError(error: String) {
    future.completeExceptionally(RuntimeException(error))
  }

  override fun <R> then(done: (T) -> R): Promise<R> = AsyncPromise(future.thenApply(done))

  /**
   * The promise that done returns must be an AsyncPromise of this stub, whereas the platform
   * accepts any Promise.
   */
  override fun <R> thenAsync(done: (T) -> Promise<R>): Promise<R> =
    AsyncPromise(future.thenCompose { (done(it) as AsyncPromise<R>).future })

  override fun blockingGet(timeout: Int): T? =
    try {
      future.get(timeout.toLong(), TimeUnit.MILLISECONDS)
    }
    catch (e: TimeoutException) {
      null
    }
}
