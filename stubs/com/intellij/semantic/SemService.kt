// Stand-in for the host platform: the semantic elements (SEM) that frameworks see in PSI elements; a framework
// registers one provider per key.
package com.intellij.semantic

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import java.util.concurrent.ConcurrentHashMap

class SemService {
  private val providers = ConcurrentHashMap<SemKey<*>, (PsiElement) -> Any?>()

  fun <T> registerSemProvider(key: SemKey<T>, provider: (PsiElement) -> T?) {
    providers[key] = provider
  }

  @Suppress("UNCHECKED_CAST")
  fun <T> getSemElement(key: SemKey<T>, psi: PsiElement): T? = providers[key]?.invoke(psi) as T?

  companion object {
    @JvmStatic
    fun getSemService(project: Project): SemService = project.getService(SemService::class.java)
  }
}
