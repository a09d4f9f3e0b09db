package com.intellij.microservices

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * The texts of the microservices views, from messages/MicroservicesBundle.properties.
 */
object MicroservicesBundle {
  private const val BUNDLE = "messages.MicroservicesBundle"

  /**
   * A missing key throws MissingResourceException. MessageFormat treats single quotes as escapes,
   * so write two for one.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any): String = MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
