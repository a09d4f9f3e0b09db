// Stand-in for the host platform: what a module settings page edits.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.roots.ModifiableRootModel;

public interface ModuleConfigurationState {
  ModifiableRootModel getModifiableRootModel();
}
