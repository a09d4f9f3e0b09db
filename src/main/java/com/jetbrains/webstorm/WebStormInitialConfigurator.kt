/*
 * Startup listener that runs once the application is initialized and filters the usage-grouping
 * rule provider extensions by class name, singling out the platform's default implementation. In a
 * headless environment the constructor throws ExtensionNotApplicableException, so the listener is
 * not created and execute never runs.
 */
package com.jetbrains.webstorm

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import com.intellij.usages.rules.UsageGroupingRuleProvider
import kotlinx.coroutines.CoroutineScope

private class WebStormInitialConfigurator : ApplicationInitializedListener {
  init {
    val app = ApplicationManager.getApplication()
    if (app.isHeadlessEnvironment) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(asyncScope: CoroutineScope) {
    // The filter returns false only for UsageGroupingRuleProviderImpl. The second argument, true,
    // stops the call after the first match.
    @Suppress("DEPRECATION")
    UsageGroupingRuleProvider.EP_NAME.getPoint().unregisterExtensions(
      { className, _: ExtensionComponentAdapter -> className != "com.intellij.usages.impl.UsageGroupingRuleProviderImpl" },
      true
    )
  }
}
