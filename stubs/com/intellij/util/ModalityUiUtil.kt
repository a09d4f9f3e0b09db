// Stand-in for the host platform: runs a task on the event thread, at once when already there.
package com.intellij.util

import com.intellij.openapi.application.ModalityState
import javax.swing.SwingUtilities

object ModalityUiUtil {
  /**
   * Ignores modality; IntelliJ waits for that modality state.
   */
  @JvmStatic
  fun invokeLaterIfNeeded(@Suppress("UNUSED_PARAMETER") modality: ModalityState, runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
}
