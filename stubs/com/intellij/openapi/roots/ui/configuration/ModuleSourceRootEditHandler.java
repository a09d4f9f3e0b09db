// Stand-in for the host platform: how the content root editor shows the source folders of one root type; the
// folders of this stand-in have no properties to edit.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.roots.SourceFolder;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

import javax.swing.JComponent;

public class ModuleSourceRootEditHandler<P> {
  private final JpsModuleSourceRootType<P> myRootType;

  protected ModuleSourceRootEditHandler(JpsModuleSourceRootType<P> rootType) {
    myRootType = rootType;
  }

  public static <P> ModuleSourceRootEditHandler<P> getEditHandler(JpsModuleSourceRootType<P> rootType) {
    // This stub always makes a new handler, unlike the platform, which looks up a registered one
    // and may give null.
    return new ModuleSourceRootEditHandler<>(rootType);
  }

  public JpsModuleSourceRootType<P> getRootType() {
    return myRootType;
  }

  public String getRootTypeName() {
    return myRootType.isForTests() ? "Test Sources" : "Sources";
  }

  @Nullable
  public JComponent createPropertiesEditor(SourceFolder folder, JComponent parentComponent, ContentRootPanel.ActionCallback callback) {
    return null;
  }
}
