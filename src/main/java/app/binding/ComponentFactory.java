package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Creates the editors and renderers of option items: the editor of a single item, and the cell
 * editor and renderer of an item's row in the option table. An item attribute under CELL_EDITOR or
 * CELL_RENDERER overrides the table parts. The keys name settings of an option panel, given in its
 * settings map or as properties of the option handler.
 */
public class ComponentFactory implements ItemBinder2 {
	/**
	 * Item attribute holding the table cell editor of the item.
	 */
	public static final String CELL_EDITOR = "ComponentFactory.cellEditor";

	/**
	 * Item attribute holding the table cell renderer of the item.
	 */
	public static final String CELL_RENDERER = "ComponentFactory.cellRenderer";

	/**
	 * Item attribute holding the title shown for the item.
	 */
	public static final String TITLE_KEY = "ComponentFactory.title";

	/**
	 * Item attribute holding the description shown for the selected item.
	 */
	public static final String DESCRIPTION_KEY = "ComponentFactory.description";

	/**
	 * Panel setting holding the PanelLayout.
	 */
	public static final String LAYOUT_KEY = "ComponentFactory.layout";

	/**
	 * Panel setting: Boolean.TRUE shows the table header.
	 */
	public static final String HEADER_VISIBLE_KEY = "ComponentFactory.headerVisible";

	/**
	 * Panel setting holding the panel's ColorSet.
	 */
	public static final String COLORS_KEY = "ComponentFactory.colors";

	/**
	 * Editor setting: Boolean.TRUE when the editor is shown in a dialog of its own.
	 */
	public static final String IN_DIALOG_KEY = "ComponentFactory.inDialog";

	/**
	 * Item attribute holding the text shown for a value that the cell shows as text.
	 */
	public static final String DISPLAY_TEXT_KEY = "ComponentFactory.displayText";

	/**
	 * May be null, as the no-argument constructor leaves it.
	 */
	private MessageBundle resources;

	public ComponentFactory() {
		this(null);
	}

	public ComponentFactory(MessageBundle resources) {
		this.resources = resources;
	}

	public MessageBundle getResources() {
		return resources;
	}

	public void setResources(MessageBundle resources) {
		this.resources = resources;
	}

	public ItemEditor createItem(Flags item) {
		return createItemWithValues(item, null);
	}

	/**
	 * The editor that fits the item's type; the values are the editor's settings.
	 */
	public ItemEditor createItemWithValues(Flags item, Map values) {
		AbstractItemEditor editor;
		// The tests run in order and the first match wins, so a more specific kind must stay above
		// a more general one. Radio buttons need exactly Boolean.TRUE. The file chooser test only
		// reaches items that no type test caught. A slider needs an Integer minimum; otherwise the
		// item falls through to a text editor, which is a text area when it has more than one row.
		if (item instanceof ComponentItem)
			editor = new ComponentOptionEditor((ComponentItem) item);
		else if (item instanceof BooleanOptionItem)
			editor = new CheckBoxOptionItem(item);
		else if (item instanceof OptionItem)
			editor = new IconOptionEditor((OptionItem) item, resources);
		else if (item instanceof ColorOptionItem)
			editor = ColorEditor.create((ColorOptionItem) item, resources, values);
		else if (item instanceof BindingKind && Boolean.TRUE.equals(item.getProperty(BindingKind.RADIO_BUTTONS_KEY)))
			editor = new IndexedSource((BindingKind) item, resources);
		else if (item instanceof BindingKind)
			editor = new BoundComponent((BindingKind) item, resources);
		else if (item.getProperty(FileKeys.CHOOSER) instanceof JFileChooser)
			editor = new ActionTextFieldEditor(item, values);
		else if (item instanceof IntOptionItem && item.getProperty(IntOptionItem.MIN_VALUE_KEY) instanceof Integer)
			editor = new SliderEditor((IntOptionItem) item, values, resources);
		else if (AbstractTextEditor.getRows(item, values) > 1)
			editor = new TextAreaOptionEditor(item, values);
		else
			editor = new TextFieldOptionEditor(item, values);
		// Every editor gets the settings; they are null when the editor comes from createItem.
		editor.setProperties(values);
		return editor;
	}

	/**
	 * The option table panel showing the host's items; attach it to the host to edit them.
	 */
	public CompositeObserver createTablePanel(BindingHost host) {
		return new OptionTablePanel(host, this);
	}

	/**
	 * The renderer of the item's value in the option table.
	 */
	public TableCellRenderer labelFor(Flags item) {
		Object renderer = item.getProperty(CELL_RENDERER);
		// The attribute is used only when it is a TableCellRenderer; any other value is ignored,
		// as is the case in editorFor.
		if (renderer instanceof TableCellRenderer)
			return (TableCellRenderer) renderer;
		if (item instanceof BindingKind)
			return new BlankableCellRenderer((BindingKind) item, resources);
		if (item instanceof BooleanOptionItem)
			return new ValueLabelRenderer(item, resources);
		if (item instanceof ColorOptionItem)
			return new SwatchRenderer(item);
		if (item instanceof OptionItem)
			return new ImageOptionRenderer2(resources, 48, 48);
		return new ConfigTableCellRenderer();
	}

	/**
	 * The cell editor of the item's value in the option table.
	 */
	public TableCellEditor editorFor(Flags item) {
		Object editor = item.getProperty(CELL_EDITOR);
		if (editor instanceof TableCellEditor)
			return (TableCellEditor) editor;
		Class type = item.getValueType();
		if (item instanceof BindingKind)
			return new ComboBoxCellEditor((BindingKind) item, resources);
		if (item instanceof BooleanOptionItem)
			return new ComboBoxCellEditor(item, new Object[] { Boolean.TRUE, Boolean.FALSE }, resources);
		if (item instanceof ColorOptionItem) {
			ColorOptionItem color = (ColorOptionItem) item;
			// Items with a label format get ColorCellEditor and the others ColorCellEditor2. The
			// cast gives the two branches a common type.
			return (ColorOptionItem.labelOf(color) != null) ? (TableCellEditor) new ColorCellEditor(color, resources) : new ColorCellEditor2(color, resources);
		}
		// Both the primitive and the boxed type count, since the value type may be either.
		if (type == Integer.TYPE || type == Integer.class)
			return new NumberCellEditor2();
		if (type == Double.TYPE || type == Double.class)
			return new NumberCellEditor(new SignedNumberDocument());
		if (item instanceof StringOptionItem)
			return new TextCellEditor(this);
		return new ItemCellEditor(this);
	}

	static JTextField createTextField() {
		JTextField field = new JTextField();
		// One pixel of side padding and no other border, so the field fits inside the cell.
		field.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
		return field;
	}

	/**
	 * A small square "..." button of the given height.
	 */
	static JButton createButton(int size) {
		JButton button = new JButton("...");
		// No margin, so the "..." text fits inside a small square.
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setPreferredSize(new Dimension(size, size));
		return button;
	}

	/**
	 * Fits a component into a table cell.
	 */
	static void decorate(JComponent component) {
		component.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
	}

	static void configure(JComboBox comboBox) {
		// Swing's combo box UI reads this client property and treats the combo box as a table cell
		// editor.
		comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		comboBox.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Gives a cell component the table's font, or the editor's font name, and the editor's state.
	 */
	static void styleComponent(ItemEditor editor, JComponent component, Font font) {
		// Only a configurable editor can give a font name; other editors pass null as the name.
		Object name = (editor instanceof ConfigurableEditor) ? ((ConfigurableEditor) editor).getProperty(ItemEditor.FONT_NAME) : null;
		UiDefaults.applyFont(component, name, font);
		component.setEnabled(editor.isComponentEnabled());
	}

	/**
	 * The background of a value that is undefined.
	 */
	static Color getLoadingBackground() {
		return UiDefaults.colorOf("TableEditor.loadingBackground", new Color(232, 232, 232));
	}

	static ColorSet newColorSet() {
		return new ColorSet();
	}

	/**
	 * Shows a colour as a swatch with its text.
	 */
	private static final class SwatchRenderer extends DefaultTableCellRenderer {
		private final Flags item;
		private final ColorSwatchIcon swatch = new ColorSwatchIcon(null);

		SwatchRenderer(Flags item) {
			this.item = item;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The text and the swatch come from the same converted value.
			Color color = UiDefaults.toColor(value);
			super.getTableCellRendererComponent(table, ColorCellEditor.colorText(color, item), isSelected, hasFocus, row, column);
			swatch.setColor(color);
			// One renderer and one icon serve every cell. The swatch is reset before each use,
			// because the table paints the returned component right away.
			setIcon(swatch);
			return this;
		}
	}
}
