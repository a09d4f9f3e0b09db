// Stand-in for the host platform: how severe an annotation is.
package com.intellij.lang.annotation

enum class HighlightSeverity { INFORMATION, WEAK_WARNING, WARNING, ERROR }
