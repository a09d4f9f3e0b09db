// Stand-in for the host platform: the language servers of a project.
package com.intellij.platform.lsp.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList

class LspServerManagerImpl {
  val servers = CopyOnWriteArrayList<LspServerImpl>()

  fun getServersWithThisFileOpen(file: VirtualFile): List<LspServerImpl> = servers.filter { file in it.openFiles }

  companion object {
    @JvmStatic
    fun getInstanceImpl(project: Project): LspServerManagerImpl = project.getService(LspServerManagerImpl::class.java)
  }
}
