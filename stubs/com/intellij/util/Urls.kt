// Stand-in for the host platform: makes URLs.
package com.intellij.util

import java.net.URI

object Urls {
  /** [url] must be encoded already. */
  @JvmStatic
  fun newFromEncoded(url: String): Url = Url(URI(url))
}
