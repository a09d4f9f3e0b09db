// Stand-in for the host platform: the base of a product's external resource links; the host reads these
// properties for its help, download, update and feedback links.
package com.intellij.platform.ide.impl.customization

import com.intellij.util.Url

abstract class BaseJetBrainsExternalProductResourceUrls {
  abstract val shortProductNameUsedInForms: String
  abstract val youtrackProjectId: String
  abstract val productPageUrl: Url
  abstract val gettingStartedPageUrl: Url
  abstract val baseWebHelpUrl: Url
  abstract val basePatchDownloadUrl: Url
  abstract val youTubeChannelUrl: Url
  abstract val useInIdeEvaluationFeedback: Boolean
}
