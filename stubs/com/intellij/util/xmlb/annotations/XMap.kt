// Stand-in for the host platform: how a map field is stored in XML.
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class XMap(val keyAttributeName: String = "")
