package app.binding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * A plain item editor and a panel of editors, standing where the Swing editors attach.
 */
final class TestObservers {
	static class Editor implements ItemEditor, PropertyBean {
		final Flags item;
		final PropertyChangeSupport events = new PropertyChangeSupport(this);
		Object value;
		boolean autoAdopt = true;
		boolean required;
		boolean disposed;

		Editor(Flags item) {
			this.item = item;
			this.value = item.getValue();
			item.attach(this);
		}

		public Flags getItem() { return item; }
		public Object getValue() { return value; }
		public void setValue(Object value) {
			Object old = this.value;
			this.value = value;
			events.firePropertyChange(Flags.VALUE, old, value);
		}
		public boolean isAutoAdopt() { return autoAdopt; }
		public void setAutoAdopt(boolean autoAdopt) { this.autoAdopt = autoAdopt; }
		public boolean isRequired() { return required; }
		public void refresh() { setValue(item.getValue()); }
		public void commit() { item.setValue(value); }
		public void dispose() { disposed = true; }
		public void addNamedListener(String name, PropertyChangeListener l) { events.addPropertyChangeListener(name, l); }
		public void removeNamedListener(String name, PropertyChangeListener l) { events.removePropertyChangeListener(name, l); }
		public void setAutoCommit(boolean autoCommit) { }
		public void setSelectTextOnFocusGained(boolean select) { }
		public boolean isFontNameSet() { return false; }
		public boolean isFontEnabled() { return false; }
		public void setFontEnabled(boolean enabled) { }
		public boolean isLoading() { return false; }
		public boolean isComponentEnabled() { return autoAdopt; }
		public JComponent getComponent() { return null; }
	}

	static class Panel implements CompositeObserver {
		final List editors = new ArrayList();
		boolean disposed;

		Panel(Flags... items) {
			for (Flags item : items)
				editors.add(new Editor(item));
		}

		Editor editor(int index) { return (Editor) editors.get(index); }
		public Iterator children() { return editors.iterator(); }
		public int getChildCount() { return editors.size(); }
		public void refresh() { editors.forEach(e -> ((Editor) e).refresh()); }
		public void commit() { editors.forEach(e -> ((Editor) e).commit()); }
		public void dispose() { disposed = true; }
		public JComponent getComponent() { return null; }
	}
}
