// Stand-in for the host platform: a target of references that is not a PSI element itself.
package com.intellij.pom

interface PomTarget
