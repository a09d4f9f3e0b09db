package com.intellij.microservices.client.generator

import java.util.function.Function

/** The text of a generator in the combo box. */
internal object ClientGeneratorManagerTopComboBoxClosure1x1x1 : Function<ClientGenerator, String> {
  /**
   * Generators with the same title look the same in the combo box.
   */
  override fun apply(generator: ClientGenerator): String = generator.title
}
