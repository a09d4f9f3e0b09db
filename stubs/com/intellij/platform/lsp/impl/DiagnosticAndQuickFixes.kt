// Stand-in for the host platform: a language-server diagnostic with the quick fixes offered for it.
package com.intellij.platform.lsp.impl

import com.intellij.codeInsight.intention.IntentionAction
import org.eclipse.lsp4j.Diagnostic

class DiagnosticAndQuickFixes(val diagnostic: Diagnostic, val quickFixes: List<IntentionAction>)
