// Stand-in for the host platform: how an action shows: its icon.
package com.intellij.openapi.actionSystem

import javax.swing.Icon

class Presentation {
  var icon: Icon? = null
}
