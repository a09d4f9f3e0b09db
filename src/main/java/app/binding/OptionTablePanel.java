/*
 * Shows the items of a BindingHost in a three-column JTable: a fixed-width icon column, a column
 * drawn by the value renderer, and a third column with the row renderer and a cell editor manager.
 * A split pane can add an HTML info pane beside the table. Construction first builds the node tree
 * with populateRows, attaching a leaf node to each item, and then builds the table, renderers,
 * layout and colors. refresh takes this tree apart and rebuilds it for another group while reusing
 * the same table. Layout, header visibility and colors are each read from the editors map first,
 * then from the group's properties, then from defaults.
 */
package app.binding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;

class OptionTablePanel
	extends OptionPanelBase
{
	private static final Icon ROW_ICON = UiDefaults.rowIcon();
	private static final Icon GROUP_ICON = UiDefaults.groupIcon();
	private static final String LABEL_PROPERTY = Flags.LABEL_PROPERTY;
	private static final String TITLE_KEY = ComponentFactory.TITLE_KEY;
	private static final String DESCRIPTION_KEY = ComponentFactory.DESCRIPTION_KEY;
	/**
	 * Placeholder content of twenty non-breaking spaces and two line breaks, shown at first and
	 * whenever setInfoText gets null or empty text.
	 */
	private static final String EMPTY_HTML = "<html>" +
											 "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
											 "<br><br></html>";

	private JTable table;
	private JEditorPane editorPane;
	private JComponent component;
	private BindingHost group;
	private ValueCellRenderer valueRenderer;
	private RowCellRenderer rowRenderer;
	private CellEditorManager cellEditor;
	private OptionTableModel tableModel;

	/**
	 * Field initializers run before the constructor body, so buildTable can already read
	 * colors.gridColor.
	 */
	private final ColorSet colors = createColors();

	OptionTablePanel(BindingHost group, ComponentFactory services)
	{
		this(group, services, null);
	}

	OptionTablePanel(BindingHost group, ComponentFactory services, Map editors)
	{
		super();
		// Rows are populated before the table is built, and the group field is set only
		// afterwards, so getGroup returns null until construction ends.
		populateRows(group);
		buildComponent(group, services, editors);
		this.group = group;
	}

	public Dimension getPanelSize()
	{
		return component.getPreferredSize();
	}

	public void setPanelSize(Dimension size)
	{
		component.setPreferredSize(size);
	}

	public JComponent getPanel()
	{
		return component;
	}

	BindingHost getGroup()
	{
		return group;
	}

	Map getColumnProperties()
	{
		return cellEditor.getColumnProperties();
	}

	/**
	 * Order matters: every item editor is detached from its item, state is reset and this panel is
	 * detached from the old group before the new rows exist. The renderers and editors are then
	 * reconfigured before fireTableDataChanged, so the repaint already uses the new labels and
	 * editors.
	 */
	void refresh(BindingHost newGroup, Map editors, ComponentFactory services)
	{
		ArrayList work = new ArrayList();
		work.add(this);

		// visit every item editor in the current tree
		while (!work.isEmpty())
		{
			// Depth-first walk with an explicit stack that starts at this panel; the last element
			// is popped and every composite child is pushed, so nested groups are reached without
			// recursion.
			CompositeObserver parent = (CompositeObserver)work.remove(work.size() - 1);
			int count = parent.getChildCount();

			if (count > 0)
			{
				for (Iterator children = parent.children(); children.hasNext();)
				{
					Object child = children.next();

					if (child instanceof ItemEditor)
					{
						ItemEditor editor = (ItemEditor)child;
						Flags option = editor.getItem();
						// Each item editor in the tree is detached from its item before the old
						// group is detached.
						option.detach(editor);
					}

					if (child instanceof CompositeObserver)
						work.add(child);
				}
			}
		}
		resetState();
		group.detach(this);
		populateRows(newGroup);
		valueRenderer.setOptions(services.getResources());
		cellEditor.setOptions(editors);
		resetEditors();
		applyValues(newGroup, services);
		applyColors(newGroup, editors);
		tableModel.fireTableDataChanged();
		// The new group is attached only after the table is fully rebuilt, and the field is
		// switched last.
		newGroup.attachPanel(this);
		group = newGroup;
	}

	void cancelEditing()
	{
		// getCellEditor is only non-null while editing, hence the check.
		if (table.isEditing())
			table.getCellEditor().cancelCellEditing();
	}

	void setRendered(boolean rendered)
	{
		// Passes the flag to setRendered with this panel; setChanged likewise calls setChanged.
		setRendered(rendered, this);
	}

	void setChanged(boolean changed)
	{
		setChanged(changed, this);
	}

	/*
	 * Collects the "Table" and "Panel" default colors, overridden by the
	 * "TableEditor" values where these are set.
	 */
	private ColorSet createColors()
	{
		// Gray is the fallback for Panel.background, which in turn backs the grid and viewport
		// colors below.
		Color backgroundColor = Color.gray;
		Color panelBackground = UiDefaults.colorOf("Panel.background", backgroundColor);
		Color background = UiDefaults.colorOf("Table.background", Color.white);
		Color foreground = UiDefaults.colorOf("Table.foreground", Color.black);
		Color selectionBackground = UiDefaults.colorOf("Table.selectionBackground", new Color(204, 204, 255));
		Color selectionForeground = UiDefaults.colorOf("Table.selectionForeground", Color.black);
		ColorSet set = ComponentFactory.newColorSet();

		// Each TableEditor key falls back to the matching Table value read above, so a look and
		// feel without TableEditor keys gets plain table colors.
		set.infoBackground = UiDefaults.colorOf("TableEditor.info.background", background);
		set.infoForeground = UiDefaults.colorOf("TableEditor.info.foreground", foreground);
		set.infoSelectionBackground = UiDefaults.colorOf("TableEditor.info.selectionBackground", selectionBackground);
		set.infoSelectionForeground = UiDefaults.colorOf("TableEditor.info.selectionForeground", selectionForeground);
		set.tableBackground = UiDefaults.colorOf("TableEditor.table.background", background);
		set.tableForeground = UiDefaults.colorOf("TableEditor.table.foreground", foreground);
		set.tableSelectionBackground = UiDefaults.colorOf("TableEditor.table.selectionBackground", selectionBackground);
		set.tableSelectionForeground = UiDefaults.colorOf("TableEditor.table.selectionForeground", selectionForeground);
		set.gridColor = UiDefaults.colorOf("TableEditor.table.gridColor", panelBackground);
		set.viewportBackground = UiDefaults.colorOf("TableEditor.table.viewportBackground", panelBackground);
		return set;
	}

	private void populateRows(BindingHost newGroup)
	{
		int len = newGroup.getRowCount();
		// Untagged means exactly one row whose name is empty; two rows, or one named row, give the
		// grouped form.
		boolean untagged = (len == 1) && (newGroup.getRow(0).getName().length() == 0);

		// determine whether to create a top level for the table
		if (untagged)
		{
			// a single unnamed row contributes its items directly, without a row of its own
			BindingRow row = newGroup.getRow(0);
			int childCount = row.size();

			for (int j = 0; j < childCount; ++j)
			{
				app.binding.Flags item = row.itemAt(j);
				LeafNode value = new LeafNode(item);
				addCell(value);
				item.attach(value);
			}
		}
		else
		{
			for (int i = 0; i < len; ++i)
			{
				BindingRow row1 = newGroup.getRow(i);
				// One GroupNode per row holds that row's leaves; for example, rows with 3 and 2
				// items give two group nodes with 3 and 2 leaf nodes.
				GroupNode builder = new GroupNode(row1);
				addRow(builder);
				int childCount = row1.size();

				for (int j = 0; j < childCount; ++j)
				{
					app.binding.Flags item = row1.itemAt(j);
					LeafNode value = new LeafNode(item);
					builder.addCell(value);
					item.attach(value);
				}
			}
		}
	}

	private JComponent buildComponent(BindingHost newGroup, ComponentFactory services, Map editors)
	{
		table = buildTable(newGroup, services, editors);
		JScrollPane scrollPane = new JScrollPane(table);
		// The layout is taken from the editors map, then from the group property, then AUTO; for
		// example, with no map entry and a group property of TABLE_ONLY, only the table is shown.
		Object panelLayout = (editors != null) ? editors.get(ComponentFactory.LAYOUT_KEY) : null;

		if (!(panelLayout instanceof PanelLayout))
			panelLayout = newGroup.getProperty(ComponentFactory.LAYOUT_KEY);

		if (!(panelLayout instanceof PanelLayout))
			panelLayout = PanelLayout.AUTO;

		component = new BorderPanel(new BorderLayout());

		if (PanelLayout.TABLE_ONLY == panelLayout)
		{
			component.add(scrollPane, BorderLayout.CENTER);
			// Colors are applied after the scroll pane already holds the table, so the table has a
			// viewport parent to color.
			applyColors(newGroup, editors);
		}
		else
		{
			// The editor pane exists only in split layouts and stays null for TABLE_ONLY, which
			// setInfoText and applyColors check.
			editorPane = new JEditorPane("text/html", EMPTY_HTML);
			editorPane.setEditable(false);

			JSplitPane splitPane;
			// INFO_BESIDE splits horizontally; every other layout splits vertically.
			boolean horizontal = (PanelLayout.INFO_BESIDE == panelLayout);

			// The two INFO_ABOVE layouts put the info pane first with weight 0; all others put the
			// table first with weight 1. Either way extra space goes to the table, and INFO_BESIDE
			// places the table left and the info pane right.
			if ((PanelLayout.INFO_ABOVE == panelLayout) || (PanelLayout.INFO_ABOVE_SPLIT == panelLayout))
			{
				splitPane = new JSplitPane(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, new JScrollPane(editorPane), scrollPane);
				splitPane.setResizeWeight(0.);
			}
			else
			{
				splitPane = new JSplitPane(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, scrollPane, new JScrollPane(editorPane));
				splitPane.setResizeWeight(1.);
			}
			splitPane.setOneTouchExpandable(true);
			component.add(splitPane, BorderLayout.CENTER);

			applyColors(newGroup, editors);
		}
		return component;
	}

	private JTable buildTable(BindingHost newGroup, ComponentFactory services, Map editors)
	{
		// determine whether the table header shall be visible
		Object headerOption = (editors != null) ? editors.get(ComponentFactory.HEADER_VISIBLE_KEY) : null;

		// A non-Boolean map entry falls back to the group property; the header flag is true only
		// for Boolean.TRUE and is handed only to the value renderer.
		if ((headerOption instanceof Boolean) == false)
			headerOption = newGroup.getProperty(ComponentFactory.HEADER_VISIBLE_KEY);

		boolean showHeader = Boolean.TRUE.equals(headerOption);

		// initialize table model
		tableModel = new OptionTableModel(this);

		// initialize cell renderers and editors
		rowRenderer = new RowCellRenderer(colors.gridColor);
		cellEditor = new CellEditorManager(editors);
		valueRenderer = new ValueCellRenderer(services.getResources(), showHeader);

		// build up table
		JTable newTable = new OptionTable(tableModel);
		newTable.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
		addEditor("ItemEditor.fontName", new FontNameEditor(newTable));
		applyValues(newGroup, services);

		// Width of the icon column: icon width plus 2 or the table's row height, whichever is
		// larger; a 16-pixel icon and a 16-pixel row height give 18. Only the column width uses
		// it; the table row height is not changed.
		int rowHeight = Math.max(ROW_ICON.getIconWidth() + 2, newTable.getRowHeight());
		TableColumnModel columnModel = newTable.getColumnModel();

		// set up 1st column, icons
		TableColumn firstColumn = columnModel.getColumn(0);
		firstColumn.setMinWidth(rowHeight);
		firstColumn.setPreferredWidth(rowHeight);
		firstColumn.setMaxWidth(rowHeight);
		firstColumn.setResizable(false);
		firstColumn.setCellRenderer(new IconCellRenderer(colors.gridColor));

		// set up 2nd column
		TableColumn secondColumn = columnModel.getColumn(1);
		secondColumn.setCellRenderer(valueRenderer);

		// set up 3rd column, renderer and editor
		TableColumn thirdColumn = columnModel.getColumn(2);
		thirdColumn.setCellRenderer(rowRenderer);
		thirdColumn.setCellEditor(cellEditor);
		return newTable;
	}

	private void resetEditors()
	{
		rowRenderer.reset();
		cellEditor.clearEditors();
	}

	/**
	 * Visits every item of every row, whether or not the group is untagged, giving each item a
	 * label from the services and an editor for the cell editor manager.
	 */
	private void applyValues(BindingHost newGroup, ComponentFactory services)
	{
		for (int i = 0, len = newGroup.getRowCount(); i < len; ++i)
		{
			BindingRow row = newGroup.getRow(i);

			for (int j = 0, jlen = row.size(); j < jlen; ++j)
			{
				app.binding.Flags item = row.itemAt(j);
				rowRenderer.setLabel(item, services.labelFor(item));
				cellEditor.setEditor(item, services.editorFor(item));
			}
		}
	}

	private void setInfoText(String text)
	{
		if (editorPane != null)
		{
			String value = EMPTY_HTML;

			// Null or empty text shows the placeholder, an HTML string is used as is, and plain
			// text is wrapped; for example, "Size" becomes "<html>Size</html>".
			if (text != null && text.length() > 0)
			{
				if (BasicHTML.isHTMLString(text))
				{
					value = text;
				}
				else
				{
					value = new StringBuffer().append("<html>").append(text).append("</html>").toString();
				}
			}
			editorPane.setText(value);
			// Moving the caret to the start keeps the pane showing the beginning of the new text.
			editorPane.setCaretPosition(0);
		}
	}

	private static String describeItem(app.binding.Flags option)
	{
		// A non-empty label is joined to the name with a dot, so label "View" and name "zoom" give
		// "View.zoom"; otherwise the name alone is returned.
		String descr = (String)option.getProperty(LABEL_PROPERTY);

		if (descr != null && descr.length() > 0)
			descr += "." + option.getName();
		else
			descr = option.getName();

		return descr;
	}

	private void applyColors(BindingHost newGroup, Map editors)
	{
		String key = ComponentFactory.COLORS_KEY;
		// A ColorSet from the editors map wins over one in the group properties; each null field
		// then falls back on its own to this panel's defaults, so a set holding only a grid color
		// changes only the grid.
		Object value = (editors != null) ? editors.get(key) : null;

		if (!(value instanceof ColorSet))
			value = newGroup.getProperty(key);

		ColorSet set = (value instanceof ColorSet) ? (ColorSet)value : colors;
		Color background = (set.tableBackground != null) ? set.tableBackground : colors.tableBackground;
		table.setBackground(background);
		Color foreground = (set.tableForeground != null) ? set.tableForeground : colors.tableForeground;
		table.setForeground(foreground);
		background = (set.tableSelectionBackground != null) ? set.tableSelectionBackground : colors.tableSelectionBackground;
		table.setSelectionBackground(background);
		foreground = (set.tableSelectionForeground != null) ? set.tableSelectionForeground : colors.tableSelectionForeground;
		table.setSelectionForeground(foreground);
		Color gridColor = (set.gridColor != null) ? set.gridColor : colors.gridColor;
		table.setGridColor(gridColor);

		// This background colors the viewport that holds the table.
		background = (set.viewportBackground != null) ? set.viewportBackground : colors.viewportBackground;

		Container parent;

		while ((parent = table.getParent()) != null)
		{
			if (parent instanceof JViewport)
			{
				parent.setBackground(background);
				break;
			}

			if (parent instanceof JScrollPane)
			{
				((JScrollPane)parent).getViewport().setBackground(background);
				break;
			}
		}

		if (editorPane != null)
		{
			background = (set.infoBackground != null) ? set.infoBackground : colors.infoBackground;
			editorPane.setBackground(background);
			foreground = (set.infoForeground != null) ? set.infoForeground : colors.infoForeground;
			editorPane.setForeground(foreground);

			HTMLEditorKit kit = (HTMLEditorKit)editorPane.getEditorKit();
			// The body style of the HTML style sheet gets the same foreground, so rendered HTML
			// body text uses the info foreground too.
			StyleConstants.setForeground(kit.getStyleSheet().getStyle("body"), foreground);

			background = (set.infoSelectionBackground != null) ? set.infoSelectionBackground : colors.infoSelectionBackground;
			editorPane.setSelectionColor(background);
			foreground = (set.infoSelectionForeground != null) ? set.infoSelectionForeground : colors.infoSelectionForeground;
			editorPane.setSelectedTextColor(foreground);
		}
	}

	/**
	 * Static accessors give other classes in the package the table, model, info text setter, item
	 * titles, keys and icons without widening instance access.
	 */
	static JTable tableOf(OptionTablePanel panel)
	{
		return panel.table;
	}

	static void applyInfoText(OptionTablePanel panel, String text)
	{
		panel.setInfoText(text);
	}

	static OptionTableModel modelOf(OptionTablePanel panel)
	{
		return panel.tableModel;
	}

	static String titleOf(app.binding.Flags option)
	{
		return describeItem(option);
	}

	static String getDescriptionKey()
	{
		return DESCRIPTION_KEY;
	}

	static String getLabelKey()
	{
		return TITLE_KEY;
	}

	static Icon getGroupIcon()
	{
		return GROUP_ICON;
	}

	static Icon getRowIcon()
	{
		return ROW_ICON;
	}
}
