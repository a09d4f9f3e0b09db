// Stand-in for the host platform: a reference target with a name.
package com.intellij.pom

interface PomNamedTarget : PomTarget {
  fun getName(): String
}
