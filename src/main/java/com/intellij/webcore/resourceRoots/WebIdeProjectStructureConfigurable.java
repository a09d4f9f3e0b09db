/*
 * Builds the Directories page for one module. createComponent takes a modifiable root model from
 * the module's root manager and hands it to a content-entries editor through a state lambda, then
 * returns that editor's component. The editor classes nest: the entries editor makes one
 * MyContentEntryEditor per content-entry URL, and each of those makes a MyContentRootPanel with
 * the same edit handlers. Both protected fields stay null until createComponent has run.
 */
package com.intellij.webcore.resourceRoots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ui.configuration.CommonContentEntriesEditor;
import com.intellij.openapi.roots.ui.configuration.ContentEntryEditor;
import com.intellij.openapi.roots.ui.configuration.ContentRootPanel;
import com.intellij.openapi.roots.ui.configuration.ModuleConfigurationState;
import com.intellij.openapi.roots.ui.configuration.ModuleSourceRootEditHandler;

import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

/**
 * The project-structure page (Directories) of a web IDE module: its content roots, with the source folders of
 * the root types its editor offers; this page offers none, subclasses add them.
 */
public class WebIdeProjectStructureConfigurable {
  private final Module myModule;
  protected ModifiableRootModel myModifiableModel;
  protected CommonContentEntriesEditor myEditor;

  public WebIdeProjectStructureConfigurable(Module module) {
    myModule = module;
  }

  public String getDisplayName() {
    return "Directories";
  }

  public JComponent createComponent() {
    // Each call takes a new model; the lambda reads the field when asked, so the editor always
    // sees the model the field holds at that moment.
    myModifiableModel = ModuleRootManager.getInstance(myModule).getModifiableModel();
    myEditor = createEditor(myModule, () -> myModifiableModel);
    return myEditor.createComponent();
  }

  protected MyCommonContentEntriesEditor createEditor(@NotNull Module module, @NotNull ModuleConfigurationState state) {
    // Subclasses override this to pass root types through the varargs; here none are passed, and
    // borders are on.
    return new MyCommonContentEntriesEditor(module, state, true);
  }

  public static class MyCommonContentEntriesEditor extends CommonContentEntriesEditor {
    public MyCommonContentEntriesEditor(Module module, ModuleConfigurationState state, boolean withBorders, JpsModuleSourceRootType<?>... rootTypes) {
      super(module, state, withBorders, rootTypes);
    }

    @Override
    protected MyContentEntryEditor createContentEntryEditor(String contentEntryUrl) {
      return new MyContentEntryEditor(contentEntryUrl, getEditHandlers());
    }

    protected static class MyContentEntryEditor extends ContentEntryEditor {
      public MyContentEntryEditor(String contentEntryUrl, List<ModuleSourceRootEditHandler<?>> editHandlers) {
        super(contentEntryUrl, editHandlers);
      }

      @Override
      protected ContentRootPanel createContentRootPane() {
        return new MyContentRootPanel();
      }

      protected class MyContentRootPanel extends ContentRootPanel {
        public MyContentRootPanel() {
          // The panel belongs to the enclosing MyContentEntryEditor, which is why it is an inner
          // class, and it shares that editor's handlers.
          super(MyContentEntryEditor.this, getEditHandlers());
        }
      }
    }
  }
}
