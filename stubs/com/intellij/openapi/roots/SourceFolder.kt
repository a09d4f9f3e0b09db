// Stand-in for the host platform: a source folder of a content root, of one root type.
package com.intellij.openapi.roots

import org.jetbrains.jps.model.module.JpsModuleSourceRootType

class SourceFolder(val url: String, val rootType: JpsModuleSourceRootType<*>)
