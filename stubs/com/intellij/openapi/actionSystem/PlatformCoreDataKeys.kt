// Stand-in for the host platform: data keys of the platform core.
package com.intellij.openapi.actionSystem

object PlatformCoreDataKeys {
  /** The items selected in a list or tree view. */
  @JvmField
  val SELECTED_ITEMS: DataKey<Array<Any>> = DataKey.create("selectedItems")
}
