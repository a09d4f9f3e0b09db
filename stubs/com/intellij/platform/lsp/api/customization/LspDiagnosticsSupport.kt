// Stand-in for the host platform: turns a language-server diagnostic into an annotation, its severity mapped.
package com.intellij.platform.lsp.api.customization

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.util.TextRange
import org.eclipse.lsp4j.Diagnostic
import org.eclipse.lsp4j.DiagnosticSeverity

open class LspDiagnosticsSupport {
  open fun createAnnotation(holder: AnnotationHolder, diagnostic: Diagnostic, textRange: TextRange, quickFixes: List<IntentionAction>) {
    val severity = when (diagnostic.severity) {
      DiagnosticSeverity.Error, null -> HighlightSeverity.ERROR
      DiagnosticSeverity.Warning -> HighlightSeverity.WARNING
      DiagnosticSeverity.Information -> HighlightSeverity.WEAK_WARNING
      DiagnosticSeverity.Hint -> HighlightSeverity.INFORMATION
    }
    val builder = holder.newAnnotation(severity, diagnostic.message).range(textRange)
    quickFixes.forEach { builder.withFix(it) }
    builder.create()
  }
}
