// Stand-in for the host platform: an annotation: a message with a severity on a range of the file.
package com.intellij.lang.annotation

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.util.TextRange

class Annotation(val range: TextRange, val severity: HighlightSeverity, val message: String, val quickFixes: List<IntentionAction>) {
  override fun toString() = "$severity $range: $message"
}
