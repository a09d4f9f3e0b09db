package app.binding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The root of an option panel: its top-level rows, which are groups or single items, and the
 * panel's properties. A property editor added for a key hears each change of that property; the
 * root's listeners hear every change of a row.
 */
abstract class OptionPanelBase implements CompositeObserver, ConfigurableEditor {
	private final List nodes = new ArrayList();
	private final Map properties = new HashMap();
	/**
	 * Keyed by property name through addEditor; these listeners hear only setProperty.
	 */
	private final PropertyChangeSupport propertyEditors = new PropertyChangeSupport(this);
	/**
	 * Hears the rows' changes passed on by the relay.
	 */
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private final PropertyChangeListener relay = new PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent event) {
			listeners.firePropertyChange(event);
		}
	};
	private boolean changed;
	private boolean rendered;

	/**
	 * The component that shows the panel.
	 */
	public abstract JComponent getPanel();

	void addRow(GroupNode row) {
		nodes.add(row);
		// The row's changes reach the panel's listeners through the relay until resetState unhooks
		// it.
		row.addListener(relay);
	}

	void addCell(LeafNode cell) {
		nodes.add(cell);
		cell.addListener(relay);
	}

	void addEditor(String property, PropertyChangeListener editor) {
		propertyEditors.addPropertyChangeListener(property, editor);
	}

	/**
	 * Drops every row, before the rows of another option handler are added.
	 */
	void resetState() {
		// Unhook the relay before clearing, so dropped rows no longer notify the panel.
		for (Iterator i = nodes.iterator(); i.hasNext();)
			((OptionNode) i.next()).removeListener(relay);
		nodes.clear();
	}

	void addListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	void removeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	void setChanged(boolean changed, OptionPanelBase panel) {
		// Sets the flag on the given panel, which need not be this one.
		panel.changed = changed;
	}

	void setRendered(boolean rendered, OptionPanelBase panel) {
		panel.rendered = rendered;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		// put returns the previous value; equal non-null old and new values fire nothing.
		propertyEditors.firePropertyChange(key, properties.put(key, value), value);
	}

	public Iterator children() {
		return nodes.iterator();
	}

	public int getChildCount() {
		return nodes.size();
	}

	/**
	 * Shows the items' values in every row.
	 */
	public void refresh() {
		// Iterates a copy, so a row's refresh can add or drop rows without breaking the loop.
		for (Iterator i = new ArrayList(nodes).iterator(); i.hasNext();)
			((Observer) i.next()).refresh();
	}

	/**
	 * Writes the values edited in the rows into the items.
	 */
	public void commit() {
		// A copy again, so committing a row may change the row list safely for the loop.
		for (Iterator i = new ArrayList(nodes).iterator(); i.hasNext();)
			((Observer) i.next()).commit();
	}

	public void dispose() {
		// Only drops the rows; properties and listeners stay.
		resetState();
	}

	public JComponent getComponent() {
		return getPanel();
	}
}
