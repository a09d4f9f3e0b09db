// Stand-in for the host platform: a type of source root, with properties of type P.
package org.jetbrains.jps.model.module

abstract class JpsModuleSourceRootType<P> {
  abstract fun isForTests(): Boolean
}
