/*
 * Supplies WebStorm-specific values to a JetBrains base class for external resource URLs: the
 * product name used in forms, the issue-tracker project key, a flag for in-IDE evaluation
 * feedback, and the addresses of the product, learning, help, patch-download and video-playlist
 * pages. Every value is a getter, so each read of an address builds a new Url from an
 * already-encoded string.
 */
package com.jetbrains.webstorm

import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.util.Url
import com.intellij.util.Urls

class WebStormExternalResourceUrls : BaseJetBrainsExternalProductResourceUrls() {
  override val shortProductNameUsedInForms: String
    get() = "WebStorm"

  override val youtrackProjectId: String
    get() = "WEB"

  override val productPageUrl: Url
    get() = Urls.newFromEncoded("https://www.jetbrains.com/webstorm/")

  override val gettingStartedPageUrl: Url
    get() = Urls.newFromEncoded("https://www.jetbrains.com/webstorm/learn/")

  override val baseWebHelpUrl: Url
    get() = Urls.newFromEncoded("https://www.jetbrains.com/webstorm/webhelp/")

  override val basePatchDownloadUrl: Url
    get() = Urls.newFromEncoded("https://download.jetbrains.com/webstorm/")

  override val youTubeChannelUrl: Url
    get() = Urls.newFromEncoded("https://www.youtube.com/playlist?list=PLQ176FUIyIUYnLuYVKM6JhVd6ukPgzdW7")

  /**
   * Turns on evaluation feedback collected inside the IDE for this product.
   */
  override val useInIdeEvaluationFeedback: Boolean
    get() = true
}
