// Stand-in for the host platform: a colour with a light-theme and a dark-theme value; this host has the light theme only.
package com.intellij.ui

import java.awt.Color

open class JBColor(light: Int, @Suppress("UNUSED_PARAMETER") dark: Int) : Color(light)
