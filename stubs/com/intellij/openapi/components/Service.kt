// Stand-in for the host platform: marks a light service, one that is registered by no descriptor and found by
// its class (Project.getService creates it on first use).
package com.intellij.openapi.components

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level) {
  enum class Level { APP, PROJECT }
}
