// Stand-in for the host platform: how an action shows: text and icon.
package com.intellij.openapi.actionSystem

import javax.swing.Icon

class Presentation(var text: String? = null) {
  var icon: Icon? = null
}
