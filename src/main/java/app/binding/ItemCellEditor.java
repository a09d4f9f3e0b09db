/*
 * Edits a table cell through a label that shows the current value and a button beside it, with a
 * modal dialog for fuller editing. setCondition must supply the ItemEditor first because it seeds
 * the value, and the display text, filter, dialog and stopCellEditing all read that editor.
 * getTableCellEditorComponent records the table weakly so the dialog can be placed over it and
 * focus can return to it. stopCellEditing writes the held value into the ItemEditor before
 * notifying listeners.
 */
package app.binding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

import graph.edit.NodeFilter;

/**
 * A table cell editor that extends the default editor by providing a button
 * to open the item editor dialog.
 */
class ItemCellEditor
    extends AbstractCellEditor
    implements TableCellEditor, ConditionHolder {
  private JPanel panel;

  private JLabel label;

  protected ItemEditor item;

  /**
   * The current value of this editor.
   */
  protected Object value;

  /**
   * Weak so the editor does not keep a discarded table reachable; focusTable checks for a cleared
   * reference, while showEditorDialog relies on editing having started.
   */
  WeakReference tableRef;

  private final ComponentFactory factory;
  
  /**
   * Creates a table cell editor for the given component factory.
   */
  public ItemCellEditor(final ComponentFactory binder) {
    this.factory  = binder;
    
    label = new TooltipLabel();

    final JButton b = createButton();
    panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    panel.add(label, BorderLayout.CENTER);
    panel.add(b, BorderLayout.EAST);

    panel.addFocusListener(new PointMetrics(this, b));
  }

  protected JButton createButton() {
    final JButton b =
        ComponentFactory.createButton(label.getPreferredSize().height);
    b.addActionListener(new EditButtonListener(this));
    return b;
  }

  protected void showEditorDialog() {
    ItemEditor ce = getCondition();
    Flags item = ce.getItem();

    String key = item.getKey();

    JTable table = (JTable) tableRef.get();
    Frame parent = JOptionPane.getFrameForComponent(table);

    // The title and the heading use the translated item key, falling back to the item's own label.
    JDialog dlg = new JDialog(parent, resolveText(key, item.getLabel()), true);
    ItemBinder2 binder = factory;

    // The dialog gets a separate editor for the same item, built with a one-entry map that sets
    // IN_DIALOG_KEY to TRUE.
    Map map = new HashMap(1);
    map.put(ComponentFactory.IN_DIALOG_KEY, Boolean.TRUE);
    ItemEditor mapping = binder.createItemWithValues(item, map);

    // The font setting is copied only when both the cell editor and the dialog editor are
    // ConfigurableEditor instances.
    if( ce instanceof ConfigurableEditor && mapping instanceof ConfigurableEditor ) {
      ((ConfigurableEditor) mapping)
        .setProperty("ItemEditor.fontName", ((ConfigurableEditor)ce).getProperty("ItemEditor.fontName"));
    }
    
    ActionListener btnOK = new EditorDialogOkListener(this, mapping, dlg);
    ActionListener btnCancel = new CancelEditAction(this, dlg);

    JButton ok = resolveContext().createButton("OK_ACTION.NAME");
    ok.addActionListener(btnOK);

    JButton cancel = resolveContext().createButton("CANCEL_ACTION.NAME");
    cancel.addActionListener(btnCancel);

    dlg.getRootPane().setDefaultButton(ok);
    // Escape cancels, while both Enter and Ctrl+Enter confirm, wherever focus sits inside the
    // dialog.
    dlg.getRootPane().registerKeyboardAction(btnCancel, "CANCEL_ACTION.NAME",
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    dlg.getRootPane().registerKeyboardAction(btnOK, "OK_ACTION.NAME", KeyStroke
        .getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    dlg.getRootPane().registerKeyboardAction(btnOK, "OK_ACTION.NAME", KeyStroke
        .getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    
    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 11, 0));
    buttonPanel.add(ok);
    buttonPanel.add(cancel);
    
    // Three rows in one column: the heading, then the editor taking all extra space (weighty 1),
    // then the button row.
    JPanel p = new JPanel(new GridBagLayout());
    p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0; gbc.weightx = 1; gbc.anchor = GridBagConstraints.FIRST_LINE_START;
    gbc.gridy = 0; gbc.insets = new Insets(0, 1, 0, 0);
                   gbc.fill = GridBagConstraints.NONE; gbc.weighty = 0;

    p.add(new JLabel(resolveText(key, item.getLabel())), gbc);

    gbc.gridy++;
    gbc.insets = new Insets(6, 1, 0, 0);
    gbc.fill = GridBagConstraints.BOTH; gbc.weighty = 1;
                   
    p.add(mapping.getComponent(), gbc);
    gbc.gridy++;
    gbc.insets = new Insets(17, 0, 0, 0);
    gbc.fill = GridBagConstraints.NONE; gbc.weighty = 0;

    p.add(buttonPanel, gbc);

    dlg.setContentPane(p);
    dlg.pack();
    
    dlg.setLocationRelativeTo(table);

    // The dialog is modal, so setVisible blocks until it closes and the focus request below runs
    // only afterwards.
    dlg.setVisible(true);
    
    ok.requestFocus();
  }

  void setValue(Object value) {
    this.value = value;
  }

  public ItemEditor getCondition() {
    return item;
  }

  public void setCondition(ItemEditor mapping) {
    this.item = mapping;
    this.value = item.getValue();

  }

  public Object getCellEditorValue() {
    return value;
  }

  public Component getTableCellEditorComponent(final JTable table,
                                               final Object value,
                                               final boolean isSelected,
                                               final int rowIndex,
                                               final int vColIndex) {
    // Replaced on every edit start, so the dialog and focus handling refer to the table most
    // recently edited.
    tableRef = new WeakReference(table);

    label.setFont(table.getFont());
    // The incoming value sets only the label text; getCellEditorValue still returns the value from
    // setCondition or setValue.
    label.setText(getDisplayText(value));
    label.setBackground(table.getBackground());

    Rectangle r = table.getCellRect(rowIndex, vColIndex, false);
    table.repaint(r);

    return panel;
  }

  /**
   * Returns the text shown for the given value.
   */
  protected String getDisplayText(Object value) {
    // A String value is shown as is; otherwise a String DISPLAY_TEXT_KEY attribute on the item;
    // otherwise toString, or empty text for null.
    if( value instanceof String )
      return (String) value;
    
    Object disp = item.getItem()
      .getAttribute( ComponentFactory.DISPLAY_TEXT_KEY );
    
    if( disp instanceof String )
      return (String) disp;
    
    return (value != null) ? value.toString() : "";
  }

  /**
   * Tests whether the given value passes the item's value filter.
   */
  protected boolean passesFilter(Object item) {
    // Any attribute that is not a NodeFilter, including no attribute, lets every value pass.
    Object filter =
        getCondition().getItem().getAttribute("TableEditor.valueFilter");
    if (filter instanceof NodeFilter)
      return ((NodeFilter) filter).accepts(item);
    else
      return true;
  }

  private String resolveText(String key, String fallback) {
    String translation;
    MessageBundle ctx = resolveContext();
    if (ctx != null)
      translation = ctx.getString(key);
    else
      translation = key;
    // Example: if the bundle returns "x" for key "x", the fallback label is shown instead of the
    // raw key.
    if (translation.equals(key))
      return fallback;
    return translation;
  }

  /**
   * Looks in the factory's resources, then the default bundle, and finally builds a new
   * BundleResolver with fallback enabled, so it never returns null.
   */
  private MessageBundle resolveContext() {
    MessageBundle ctx = factory.getResources();
    if (ctx == null)
      ctx = BindingHost.defaultBundle();
    if (ctx == null) {
      BundleResolver resolver = new BundleResolver();
      resolver.setFallbackEnabled(true);
      return resolver;
    }

    return ctx;
  }
  
  private void focusTable() {
    JTable tree = (JTable) tableRef.get();
    if (tree != null && !tree.hasFocus())
      tree.requestFocus();
  }

  public boolean stopCellEditing() {
    // The value is written to the item first, so listeners notified by super.stopCellEditing see
    // the updated item.
    item.setValue(value);
    return stopEditingInternal();
  }

  /**
   * Ends editing and refocuses the table without writing the value back to the item.
   */
  boolean stopEditingInternal() {
    focusTable();
    return super.stopCellEditing();
  }

  static void focusTableFor(ItemCellEditor editor) {
    editor.focusTable();
  }
}
