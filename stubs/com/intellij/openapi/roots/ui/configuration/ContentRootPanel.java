// Stand-in for the host platform: shows one content root: its URL, then, per root type, the source folders of
// that type with their properties editors.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.SourceFolder;
import org.jetbrains.annotations.Nullable;

import java.awt.GridLayout;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ContentRootPanel extends JPanel {
  protected final ActionCallback myCallback;
  private final List<ModuleSourceRootEditHandler<?>> myEditHandlers;

  public ContentRootPanel(ActionCallback callback, List<ModuleSourceRootEditHandler<?>> editHandlers) {
    super(new GridLayout(0, 1));
    myCallback = callback;
    myEditHandlers = editHandlers;
  }

  public void initUI() {
    removeAll();
    ContentEntry entry = myCallback.getContentEntry();
    add(new JLabel(entry.getUrl()));
    for (ModuleSourceRootEditHandler<?> handler : myEditHandlers) {
      add(new JLabel(handler.getRootTypeName()));
      for (SourceFolder folder : entry.getSourceFolders()) {
        if (folder.getRootType() == handler.getRootType()) {
          add(new JLabel(folder.getUrl()));
          JComponent properties = createRootPropertiesEditor(handler, folder);
          if (properties != null) {
            add(properties);
          }
        }
      }
    }
  }

  /**
   * Gives null without asking the handler, unlike the platform panel, which returns the handler's
   * createPropertiesEditor result; only an override adds editors here.
   */
  @Nullable
  protected JComponent createRootPropertiesEditor(ModuleSourceRootEditHandler<?> editor, SourceFolder folder) {
    return null;
  }

  public interface ActionCallback {
    ContentEntry getContentEntry();
  }
}
