/*
 * Sets up a module content-root editor that offers Java test-source and source roots, and lets
 * each source folder show a properties editor from its root type's edit handler. createEditor
 * builds a PhpCommonContentEntriesEditor; its per-entry editors build panels that ask each
 * ModuleSourceRootEditHandler for a folder's properties component. repaint refreshes every entry
 * editor through updateEditors, but only when the current editor is that subclass.
 */
package com.intellij.webcore.resourceRoots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.SourceFolder;
import com.intellij.openapi.roots.ui.configuration.ContentEntryEditor;
import com.intellij.openapi.roots.ui.configuration.ContentRootPanel;
import com.intellij.openapi.roots.ui.configuration.ModuleConfigurationState;
import com.intellij.openapi.roots.ui.configuration.ModuleSourceRootEditHandler;

import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class WebIdeProjectStructureWithSourceConfigurable extends WebIdeProjectStructureConfigurable {

  public WebIdeProjectStructureWithSourceConfigurable(Module module) {
    super(module);
  }

  /**
   * Returns the inherited modifiable root model, the one whose roots are being edited.
   */
  public ModifiableRootModel getModifiableModel() {
    return myModifiableModel;
  }

  /**
   * Does nothing unless the current editor is the PhpCommonContentEntriesEditor built by
   * createEditor; other editor types are not refreshed.
   */
  public void repaint() {
    if (myEditor instanceof PhpCommonContentEntriesEditor) {
      ((PhpCommonContentEntriesEditor)myEditor).updateEditors();
    }
  }

  @Override
  protected MyCommonContentEntriesEditor createEditor(@NotNull Module module, @NotNull ModuleConfigurationState state) {
    // This configurable always asks for bordered panels; the static factory below lets other
    // callers choose.
    return createPhpContentEntriesEditor(module, state, true);
  }

  @NotNull
  public static PhpCommonContentEntriesEditor createPhpContentEntriesEditor(
    @NotNull Module module,
    @NotNull ModuleConfigurationState state,
    boolean withBorders
  ) {
    // Test-source is passed before source; both are Java root types from the JPS model.
    return new PhpCommonContentEntriesEditor(module, state, withBorders, JavaSourceRootType.TEST_SOURCE, JavaSourceRootType.SOURCE);
  }

  static class PhpCommonContentEntriesEditor extends MyCommonContentEntriesEditor {
    PhpCommonContentEntriesEditor(
      @NotNull final Module module,
      @NotNull final ModuleConfigurationState moduleConfigurationState,
      boolean withBorders,
      @NotNull final JpsModuleSourceRootType<?>... rootTypes
    ) {
      super(module, moduleConfigurationState, withBorders, rootTypes);
    }

    @Override
    protected MyContentEntryEditor createContentEntryEditor(String contentEntryUrl) {
      // Hands every new entry editor the same edit handlers, one per configured root type.
      return new PhpContentEntryEditor(contentEntryUrl, getEditHandlers());
    }

    private class PhpContentEntryEditor extends MyContentEntryEditor {
      PhpContentEntryEditor(String url, final List<ModuleSourceRootEditHandler<?>> editHandlers) {
        super(url, editHandlers);
      }

      @Override
      protected ContentRootPanel createContentRootPane() {
        return new MyContentRootPanel() {
          @Override
          @Nullable
          protected JComponent createRootPropertiesEditor(ModuleSourceRootEditHandler<?> editor, SourceFolder folder) {
            // Delegates to the root type's handler, passing this panel and the inherited
            // myCallback; a null result means the folder gets no properties component.
            return editor.createPropertiesEditor(folder, this, myCallback);
          }
        };
      }
    }

    public void updateEditors() {
      final Module module = getModule();
      // Skips the refresh once the module is gone or disposed, so no entry editor is updated
      // against it.
      if (module == null || module.isDisposed()) {
        return;
      }
      // One editor per content entry; each re-reads its entry and redraws.
      for (ContentEntryEditor editor : myEntryToEditorMap.values()) {
        editor.update();
      }
    }
  }
}
