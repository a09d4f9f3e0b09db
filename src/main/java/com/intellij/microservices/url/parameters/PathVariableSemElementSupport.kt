package com.intellij.microservices.url.parameters

import com.intellij.semantic.SemKey

/**
 * URL path variables, `{name}` in a path and the parameters bound to it.
 */
object PathVariableSemElementSupport : RenameableSemElementSupport<RenameableSemElement> {
  /**
   * Created once with this object, so every lookup shares one key.
   */
  override val semKey: SemKey<RenameableSemElement> = SemKey("PathVariable")
}
