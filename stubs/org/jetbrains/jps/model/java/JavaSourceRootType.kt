// Stand-in for the host platform: the source and test source roots.
package org.jetbrains.jps.model.java

import org.jetbrains.jps.model.module.JpsModuleSourceRootType

class JavaSourceRootType private constructor(private val forTests: Boolean) : JpsModuleSourceRootType<Any>() {
  override fun isForTests() = forTests

  companion object {
    @JvmField
    val SOURCE = JavaSourceRootType(false)

    @JvmField
    val TEST_SOURCE = JavaSourceRootType(true)
  }
}
