// Stand-in for the host platform: promises made at once, and one for a whole list of promises.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

/**
 * all here only takes AsyncPromise entries, unlike the platform, which takes any Promise.
 */
object Promises {
  @JvmStatic
  fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise(CompletableFuture.completedFuture(result))

  /** Done once all the promises are done. */
  @JvmStatic
  fun all(promises: Collection<Promise<*>>): Promise<Any?> =
    AsyncPromise(CompletableFuture.allOf(*promises.map { (it as AsyncPromise<*>).future }.toTypedArray()).thenApply { null })
}
