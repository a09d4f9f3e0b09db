/*
 * Formats a message: each call looks the bundle up, reads the key's pattern and fills in params
 * through MessageFormat.
 */
package com.intellij.xdebugger.impl.parallelStacks

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * The texts of the parallel-stacks view, from messages/XDebuggerParallelStacksBundle.properties.
 */
object XDebuggerParallelStacksBundle {
  private const val BUNDLE = "messages.XDebuggerParallelStacksBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any): String = MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
