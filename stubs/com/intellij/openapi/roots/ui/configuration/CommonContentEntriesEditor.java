// Stand-in for the host platform: the editor of a module's content roots, one content entry editor per content
// root, each showing the source folders of the given root types.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CommonContentEntriesEditor {
  protected final Map<String, ContentEntryEditor> myEntryToEditorMap = new LinkedHashMap<>();
  private final Module myModule;
  private final ModuleConfigurationState myState;
  private final boolean myWithBorders;
  private final List<ModuleSourceRootEditHandler<?>> myEditHandlers = new ArrayList<>();

  public CommonContentEntriesEditor(Module module, ModuleConfigurationState state, boolean withBorders, JpsModuleSourceRootType<?>... rootTypes) {
    myModule = module;
    myState = state;
    myWithBorders = withBorders;
    for (JpsModuleSourceRootType<?> rootType : rootTypes) {
      myEditHandlers.add(ModuleSourceRootEditHandler.getEditHandler(rootType));
    }
  }

  public Module getModule() {
    return myModule;
  }

  protected List<ModuleSourceRootEditHandler<?>> getEditHandlers() {
    return myEditHandlers;
  }

  protected ContentEntryEditor createContentEntryEditor(String contentEntryUrl) {
    return new ContentEntryEditor(contentEntryUrl, getEditHandlers());
  }

  /**
   * Unlike the platform editor, this builds no file tree or add-root actions: it stacks one entry
   * editor per content entry of the modifiable model in a single column, refilling the URL-keyed
   * map.
   */
  public JComponent createComponent() {
    JPanel panel = new JPanel(new GridLayout(0, 1));
    if (myWithBorders) {
      panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }
    myEntryToEditorMap.clear();
    for (ContentEntry entry : myState.getModifiableRootModel().getContentEntries()) {
      ContentEntryEditor editor = createContentEntryEditor(entry.getUrl());
      editor.init(entry);
      myEntryToEditorMap.put(entry.getUrl(), editor);
      panel.add(editor.getComponent());
    }
    return panel;
  }
}
