// Stand-in for the host platform: a list.
package com.intellij.util

class SmartList<E> : ArrayList<E>()
