// Stand-in for the host platform: one annotation pass over a file; its user data lives as long as the pass.
package com.intellij.lang.annotation

import com.intellij.openapi.util.UserDataHolderBase

class AnnotationSession : UserDataHolderBase()
