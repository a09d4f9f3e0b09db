// Stand-in for the host platform: how a collection field is stored in XML.
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class XCollection(val propertyElementName: String = "", val elementName: String = "", val style: Style = Style.v1) {
  @Suppress("EnumEntryName")
  enum class Style { v1, v2 }
}
