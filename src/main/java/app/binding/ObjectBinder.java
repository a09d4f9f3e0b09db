/*
 * Binds a condition's boolean result to an accessor. The constructor gathers the keys the
 * condition reads, collect keeps the editors of those keys, and bind listens to each editor's
 * value and pushes the current result. Since bind uses the observer stored by init, calls go init,
 * then collect for each editor, then bind.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hands the result of a condition to an accessor when bound and whenever an editor the condition
 * reads changes its value.
 */
class ObjectBinder implements Sink, PropertyChangeListener {
	private final Accessor accessor;
	private final ConditionExpression condition;
	final Collection keys = new HashSet();
	final List editors = new ArrayList();
	private Observer owner;

	ObjectBinder(BindingHost host, Accessor accessor, ConditionExpression condition) {
		this.accessor = accessor;
		this.condition = condition;
		if (condition != null)
			condition.predicate.collectKeys(keys);
	}

	public void init(Observer observer, Map editorsByItem) {
		owner = observer;
	}

	public void collect(ItemEditor editor) {
		if (keys.contains(editor.getItem()))
			editors.add(editor);
	}

	public void bind() {
		// If no editor matched a read key, nothing is listened to and the accessor is never set.
		if (editors.isEmpty())
			return;
		for (Iterator i = editors.iterator(); i.hasNext();) {
			Object editor = i.next();
			if (editor instanceof PropertyBean)
				((PropertyBean) editor).addNamedListener(Flags.VALUE, this);
		}
		// A null event pushes the current result once, so the accessor is in step before any
		// change.
		propertyChange(null);
		// Clearing the list makes a later bind without new collect calls do nothing.
		editors.clear();
	}

	public void propertyChange(PropertyChangeEvent event) {
		accessor.setValue(valueOf(owner));
	}

	Object valueOf(Observer observer) {
		return Boolean.valueOf(condition.test(observer));
	}
}
