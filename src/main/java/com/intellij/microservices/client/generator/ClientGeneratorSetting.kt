package com.intellij.microservices.client.generator

import com.intellij.openapi.util.Key

/**
 * The options of client generation; each change calls [settingChanged].
 */
abstract class ClientGeneratorSetting {
  /** Whether a generator that can ([WithBoilerplate]) adds the boilerplate code around the client. */
  var withBoilerplate: Boolean = false
    set(value) {
      // Set before the callback, so settingChanged reads the new value.
      field = value
      // Called even when the value does not change.
      settingChanged()
    }

  abstract fun settingChanged()
}

/** The settings a preview editor toggles the boilerplate in. */
val CLIENT_GENERATOR_BOILERPLATE_TOGGLE: Key<ClientGeneratorSetting> = Key("CLIENT_GENERATOR_BOILERPLATE_TOGGLE")
