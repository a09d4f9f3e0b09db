// Stand-in for the host platform: the file a persistent state is stored in, under the project's .idea.
package com.intellij.openapi.components

@Retention(AnnotationRetention.RUNTIME)
annotation class Storage(val value: String)
