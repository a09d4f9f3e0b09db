// Stand-in for the host platform: a listener the host runs once the application is initialized.
package com.intellij.ide

import kotlinx.coroutines.CoroutineScope

interface ApplicationInitializedListener {
  suspend fun execute(asyncScope: CoroutineScope)
}
