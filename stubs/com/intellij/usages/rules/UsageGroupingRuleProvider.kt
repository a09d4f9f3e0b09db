// Stand-in for the host platform: the kind of extension that groups usages in the usages view.
package com.intellij.usages.rules

import com.intellij.openapi.extensions.ExtensionPointName

interface UsageGroupingRuleProvider {
  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<UsageGroupingRuleProvider>("com.intellij.usageGroupingRuleProvider")
  }
}
