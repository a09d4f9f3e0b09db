package com.intellij.microservices.client.generator

import com.intellij.microservices.oas.OpenApiSpecification

/** Keeps the selected items that are specifications. */
internal object ClientGeneratorManagerUpdateInlinedFilterIsInstanceClosure : (Any) -> Boolean {
  /**
   * True only for OpenApiSpecification items, as the cast in ClientGeneratorManagerUpdateClosure2
   * needs.
   */
  override fun invoke(item: Any): Boolean = item is OpenApiSpecification
}
