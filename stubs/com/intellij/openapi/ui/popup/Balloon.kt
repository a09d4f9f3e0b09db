// Stand-in for the host platform: the sides a balloon or hint can show on.
package com.intellij.openapi.ui.popup

interface Balloon {
  enum class Position { below, above, atLeft, atRight }
}
