// Stand-in for the host platform: a list cell renderer that shows a text got from each value.
package com.intellij.ui

import java.awt.Component
import java.util.function.Function
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

class SimpleListCellRenderer<T> private constructor(private val nullValue: String, private val getter: Function<in T, String>) :
  JLabel(), ListCellRenderer<T> {
  override fun getListCellRendererComponent(list: JList<out T>?, value: T?, index: Int, selected: Boolean, focused: Boolean): Component =
    apply { text = if (value == null) nullValue else getter.apply(value) }

  companion object {
    @JvmStatic
    fun <T> create(nullValue: String, getter: Function<in T, String>): SimpleListCellRenderer<T> = SimpleListCellRenderer(nullValue, getter)
  }
}
