// Stand-in for the host platform: holds the one application.
package com.intellij.openapi.application

object ApplicationManager {
  private var application: Application? = null

  @JvmStatic
  fun getApplication(): Application = application ?: Application(true).also { application = it }

  /** The host sets the application up at start. */
  @JvmStatic
  fun setApplication(app: Application) {
    application = app
  }
}
