// Stand-in for the host platform: a running language server: the files it has open and the diagnostics it
// published for them.
package com.intellij.platform.lsp.impl

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import org.eclipse.lsp4j.PublishDiagnosticsParams
import java.util.concurrent.ConcurrentHashMap

class LspServerImpl(val descriptor: LspServerDescriptor) {
  val openFiles: MutableSet<VirtualFile> = ConcurrentHashMap.newKeySet()
  private val diagnostics = ConcurrentHashMap<String, PublishDiagnosticsParams>()

  /** What the server sends as textDocument/publishDiagnostics. */
  fun publishDiagnostics(params: PublishDiagnosticsParams) {
    diagnostics[params.uri] = params
  }

  fun getDiagnosticsAndQuickFixes(file: VirtualFile): List<DiagnosticAndQuickFixes> =
    diagnostics[file.url]?.diagnostics.orEmpty().map { DiagnosticAndQuickFixes(it, emptyList()) }
}
