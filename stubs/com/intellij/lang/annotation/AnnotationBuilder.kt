// Stand-in for the host platform: builds one annotation and adds it to its holder.
package com.intellij.lang.annotation

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.util.TextRange

class AnnotationBuilder(private val holder: AnnotationHolder, private val severity: HighlightSeverity, private val message: String) {
  private var range: TextRange? = null
  private val fixes = mutableListOf<IntentionAction>()

  fun range(range: TextRange): AnnotationBuilder = apply { this.range = range }

  fun withFix(fix: IntentionAction): AnnotationBuilder = apply { fixes.add(fix) }

  fun create() {
    // Without range() this stub throws; the host uses the visited element's range.
    holder.annotations.add(Annotation(range!!, severity, message, fixes.toList()))
  }
}
