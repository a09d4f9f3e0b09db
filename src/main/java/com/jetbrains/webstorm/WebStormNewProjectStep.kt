package com.jetbrains.webstorm

import com.intellij.openapi.actionSystem.DefaultActionGroup

/**
 * The first step of the new-project dialog.
 */
class WebStormNewProjectStep : DefaultActionGroup()
