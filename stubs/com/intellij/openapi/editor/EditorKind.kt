// Stand-in for the host platform: what an editor is used for.
package com.intellij.openapi.editor

enum class EditorKind { PREVIEW }
