// Stand-in for the host platform: a quick fix offered on an annotation.
package com.intellij.codeInsight.intention

/**
 * Empty in this stub, unlike the platform interface, which declares a fix's text, family name,
 * availability check and invoke method.
 */
interface IntentionAction
