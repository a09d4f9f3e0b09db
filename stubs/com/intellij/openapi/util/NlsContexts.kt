// Stand-in for the host platform: markers of the kind of user-visible text a string is.
package com.intellij.openapi.util

object NlsContexts {
  @Retention(AnnotationRetention.BINARY)
  annotation class DetailedDescription

  @Retention(AnnotationRetention.BINARY)
  annotation class DialogTitle

  @Retention(AnnotationRetention.BINARY)
  @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
  annotation class Label
}
