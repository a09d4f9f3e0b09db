// Stand-in for the host platform: describes a language server: how its diagnostics are shown.
package com.intellij.platform.lsp.api

import com.intellij.platform.lsp.api.customization.LspDiagnosticsSupport

open class LspServerDescriptor {
  open val lspDiagnosticsSupport: LspDiagnosticsSupport? = LspDiagnosticsSupport()
}
