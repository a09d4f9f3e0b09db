// Stand-in for the host platform: tells whether the new UI is on (system property ide.experimental.ui).
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = System.getProperty("ide.experimental.ui", "true").toBoolean()
}
