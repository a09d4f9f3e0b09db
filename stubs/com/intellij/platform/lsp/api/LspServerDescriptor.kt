// Stand-in for the host platform: describes a language server: its name and how its diagnostics are shown.
package com.intellij.platform.lsp.api

import com.intellij.platform.lsp.api.customization.LspDiagnosticsSupport

open class LspServerDescriptor(val presentableName: String) {
  open val lspDiagnosticsSupport: LspDiagnosticsSupport? = LspDiagnosticsSupport()
}
