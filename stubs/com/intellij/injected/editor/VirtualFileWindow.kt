// Stand-in for the host platform: the file of a language fragment injected into another file.
package com.intellij.injected.editor

interface VirtualFileWindow
