// Stand-in for the host platform: the editor of one content root; update() shows it anew.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.roots.ContentEntry;

import java.awt.BorderLayout;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ContentEntryEditor implements ContentRootPanel.ActionCallback {
  private final List<ModuleSourceRootEditHandler<?>> myEditHandlers;
  private final JPanel myComponent = new JPanel(new BorderLayout());
  private ContentEntry myEntry;

  /**
   * The URL is ignored; the entry comes from init, while the platform looks it up in the root
   * model by URL.
   */
  public ContentEntryEditor(String contentEntryUrl, List<ModuleSourceRootEditHandler<?>> editHandlers) {
    myEditHandlers = editHandlers;
  }

  public void init(ContentEntry entry) {
    myEntry = entry;
    update();
  }

  @Override
  public ContentEntry getContentEntry() {
    return myEntry;
  }

  protected List<ModuleSourceRootEditHandler<?>> getEditHandlers() {
    return myEditHandlers;
  }

  public JComponent getComponent() {
    return myComponent;
  }

  protected ContentRootPanel createContentRootPane() {
    return new ContentRootPanel(this, myEditHandlers);
  }

  public void update() {
    myComponent.removeAll();
    ContentRootPanel pane = createContentRootPane();
    pane.initUI();
    myComponent.add(pane);
    myComponent.revalidate();
  }
}
