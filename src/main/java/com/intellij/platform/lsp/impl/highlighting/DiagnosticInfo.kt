package com.intellij.platform.lsp.impl.highlighting

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.util.TextRange
import com.intellij.platform.lsp.api.customization.LspDiagnosticsSupport
import org.eclipse.lsp4j.Diagnostic

/**
 * A diagnostic of a language server, with its range in the document and the support that annotates it.
 */
internal class DiagnosticInfo(
  val diagnosticsSupport: LspDiagnosticsSupport,
  val diagnostic: Diagnostic,
  val textRange: TextRange,
  val quickFixes: List<IntentionAction>,
)
