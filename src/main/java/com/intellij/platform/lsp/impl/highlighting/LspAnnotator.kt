package com.intellij.platform.lsp.impl.highlighting

import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.platform.lsp.impl.LspServerManagerImpl
import com.intellij.platform.lsp.util.getRangeInDocument
import com.intellij.psi.PsiElement
import kotlin.math.max

/**
 * Annotation-session cache of the diagnostics from all servers with this file open, sorted by
 * start offset; entries are removed once annotated, so each is reported at most once per session.
 */
private val LSP_DIAGNOSTIC_INFOS = Key<MutableList<DiagnosticInfo>>("LSP_DIAGNOSTIC_INFOS")

/**
 * Produces editor annotations for the diagnostics provided by the currently running LSP servers (${@link LspServerImpl#getDiagnosticsAndQuickFixes}).
 * Note: if the [PsiElement] does not have a corresponding virtual file, no diagnostics will be highlighted.
 */
class LspAnnotator : Annotator {

  // Runs for each PSI element; only the first call in a session builds the diagnostic list, and
  // later calls reuse it from the session.
  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    val virtualFile = element.containingFile.virtualFile ?: return

    // Injected fragments are skipped, so diagnostics are placed only against the host file's
    // document.
    if (virtualFile is VirtualFileWindow) return

    val document = FileDocumentManager.getInstance().getDocument(virtualFile) ?: return

    var diagnosticInfos = holder.currentAnnotationSession.getUserData(LSP_DIAGNOSTIC_INFOS)
    if (diagnosticInfos == null) {
      // Servers without diagnostics support add nothing; sorting by start offset lets the binary
      // search below find where to start.
      diagnosticInfos = LspServerManagerImpl.getInstanceImpl(element.project)
        .getServersWithThisFileOpen(virtualFile)
        .flatMap { server ->
          server.descriptor.lspDiagnosticsSupport?.let { diagnosticsSupport ->
            server.getDiagnosticsAndQuickFixes(virtualFile)
              .mapNotNull { diagnosticAndQuickFixes ->
                val diagnostic = diagnosticAndQuickFixes.diagnostic
                // A diagnostic whose range cannot be mapped into the document gets null here and
                // is dropped.
                val textRange = getRangeInDocument(document, diagnostic.range)
                textRange?.let { DiagnosticInfo(diagnosticsSupport, diagnostic, it, diagnosticAndQuickFixes.quickFixes) }
              }
          } ?: emptyList()
        }
        .sortedBy { it.textRange.startOffset }
        .toMutableList()
      holder.currentAnnotationSession.putUserData(LSP_DIAGNOSTIC_INFOS, diagnosticInfos)
    }

    val elementRange = element.textRange
    annotateDiagnosticsInRange(diagnosticInfos, elementRange, holder)
  }

  // The comparator never returns 0, so binarySearch yields -(insertion point)-1, and negating and
  // subtracting 1 recovers that point; starts [3, 8, 12] with the element at 8 give index 1.
  private fun annotateDiagnosticsInRange(diagnosticInfos: MutableList<DiagnosticInfo>, elementRange: TextRange, holder: AnnotationHolder) {
    if (diagnosticInfos.isEmpty()) return
    // insertion point of the first diagnostic that starts at or after the element
    var i = max(0, -diagnosticInfos.binarySearch { if (it.textRange.startOffset < elementRange.startOffset) -1 else 1 } - 1)
    if (i >= diagnosticInfos.size) return
    var diagnosticInfo = diagnosticInfos[i]

    // The list is sorted, so once a diagnostic starts at or past the element's end, no later one
    // can lie inside it.
    while (diagnosticInfo.textRange.startOffset < elementRange.endOffset) {
      ProgressManager.checkCanceled()

      // A diagnostic that only partly overlaps stays in the list for an element whose range holds
      // all of it.
      if (elementRange.contains(diagnosticInfo.textRange)) {
        // The removal shifts the next entry into index i, so i is not advanced here.
        diagnosticInfos.removeAt(i)
        diagnosticInfo.diagnosticsSupport.createAnnotation(holder, diagnosticInfo.diagnostic, diagnosticInfo.textRange, diagnosticInfo.quickFixes)
      }
      else {
        i++
      }
      diagnosticInfo = diagnosticInfos.getOrNull(i) ?: break
    }
  }
}
