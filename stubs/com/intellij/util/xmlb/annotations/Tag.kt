// Stand-in for the host platform: the XML tag a class or field is stored under.
package com.intellij.util.xmlb.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class Tag(val value: String = "")
