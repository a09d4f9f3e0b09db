// Stand-in for the host platform: a search whose results are computed when asked for.
package com.intellij.util

fun interface Query<T> {
  fun forEach(consumer: Processor<in T>): Boolean

  fun findAll(): List<T> = mutableListOf<T>().also { all -> forEach { all.add(it) } }
}
