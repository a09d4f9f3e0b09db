// Stand-in for the host platform: scales sizes for the screen; this host draws at scale 1.
package com.intellij.ui.scale

object JBUIScale {
  /**
   * Returns i unchanged; IntelliJ multiplies it by the user scale.
   */
  @JvmStatic
  fun scale(i: Int): Int = i
}
