/*
 * Represents a group row of the option table. It takes its name from a BindingRow, keeps the item
 * rows added to it in order, and relays their change events to its own listeners. Refresh and
 * commit pass down to each child row in insertion order, while dispose only detaches the relay.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * A section of the option table; its item rows show below it while it is expanded.
 */
final class GroupNode implements OptionNode, CompositeObserver {
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/**
	 * Passes the changes of the group's rows on to the group's listeners.
	 */
	private final PropertyChangeListener relay = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			// The event is re-fired unchanged, so its source stays the child row rather than the
			// group, and PropertyChangeSupport drops it when old and new values are equal and
			// non-null.
			changes.firePropertyChange(event);
		}
	};
	private final BindingRow row;
	private final List children = new ArrayList();
	private boolean expanded;

	GroupNode(BindingRow row) {
		this.row = row;
	}

	String getName() {
		return row.getName();
	}

	void addCell(LeafNode cell) {
		children.add(cell);
		cell.addListener(relay);
	}

	public boolean isGroup() {
		return true;
	}

	public boolean isEditable() {
		return false;
	}

	public void addListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	boolean isExpanded() {
		return expanded;
	}

	void setExpanded(boolean expanded) {
		boolean old = this.expanded;
		this.expanded = expanded;
		// Setting the same state again fires nothing, because the boxed old and new values are
		// equal. RootListener rebuilds the table rows when it hears this name.
		changes.firePropertyChange("expanded", old, expanded);
	}

	public Iterator children() {
		return children.iterator();
	}

	public int getChildCount() {
		return children.size();
	}

	public void refresh() {
		for (Iterator i = children.iterator(); i.hasNext();)
			((LeafNode) i.next()).refresh();
	}

	public void commit() {
		for (Iterator i = children.iterator(); i.hasNext();)
			((LeafNode) i.next()).commit();
	}

	/**
	 * Children stay in the list, so refresh and commit still reach them after dispose, but their
	 * events no longer reach the group's listeners.
	 */
	public void dispose() {
		for (Iterator i = children.iterator(); i.hasNext();)
			((LeafNode) i.next()).removeListener(relay);
	}

	public JComponent getComponent() {
		return null;
	}
}
