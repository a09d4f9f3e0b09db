// Stand-in for the host platform: a result that comes later; then/thenAsync run once it is there.
package org.jetbrains.concurrency

interface Promise<T> {
  fun <R> then(done: (T) -> R): Promise<R>

  fun <R> thenAsync(done: (T) -> Promise<R>): Promise<R>

  /** The result, waiting at most the given milliseconds; null if it is not there by then. */
  fun blockingGet(timeout: Int): T?
}
