// Stand-in for the host platform: takes results one by one; false stops.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}
