// Stand-in for the host platform: whether a roots change needs the files rescanned.
package com.intellij.openapi.project

enum class RootsChangeRescanningInfo { NO_RESCAN_NEEDED }
