// Stand-in for the host platform: the PSI of a project's files, one per file.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.impl.PsiFileImpl
import java.util.concurrent.ConcurrentHashMap

class PsiManager(private val project: Project) {
  private val files = ConcurrentHashMap<VirtualFile, PsiFile>()

  fun findFile(file: VirtualFile): PsiFile? = files.computeIfAbsent(file) { PsiFileImpl(project, it) }

  val allFiles: Collection<PsiFile>
    get() = files.values

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiManager = project.getService(PsiManager::class.java)
  }
}
