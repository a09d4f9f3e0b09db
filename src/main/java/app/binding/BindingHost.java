package app.binding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The option handler: option items in named sections, the observers (panels and dialogs) that
 * show them, and the dialog actions commit, reset and close.
 */
public class BindingHost {
	/**
	 * Base name of the bundle holding the default texts.
	 */
	static final String DEFAULT_BUNDLE = "app.binding.messages";

	/**
	 * Shared by every host and created on first use.
	 */
	private static LookupService lookupService;

	/**
	 * Set when the dialog was closed by a valid OK.
	 */
	boolean accepted;

	private final List rows = new ArrayList();
	private final List observers = new ArrayList();
	private final List hostListeners = new ArrayList();
	private final Map properties = new HashMap();

	/**
	 * The texts of the default bundle; a key it lacks resolves to itself.
	 */
	public static synchronized LookupService getLookupService() {
		// Built under the class lock, so only one resolver is ever loaded.
		if (lookupService == null) {
			BundleResolver resolver = new BundleResolver();
			resolver.loadBundle(DEFAULT_BUNDLE);
			lookupService = resolver;
		}
		return lookupService;
	}

	/**
	 * The same shared instance as getLookupService.
	 */
	public static MessageBundle defaultBundle() {
		return getLookupService();
	}

	public BindingRow addRow(String name) {
		BindingRow row = new BindingRow(name);
		rows.add(row);
		return row;
	}

	public int getRowCount() {
		return rows.size();
	}

	public BindingRow getRow(int index) {
		return (BindingRow) rows.get(index);
	}

	/**
	 * The first item of that name in any section, or null.
	 */
	public Flags flagsOf(String name) {
		for (Iterator i = rows.iterator(); i.hasNext();) {
			BindingRow row = (BindingRow) i.next();
			for (int j = 0; j < row.size(); j++) {
				// Names compare exactly and must not be null; a later item of the same name is
				// never found.
				if (row.itemAt(j).getName().equals(name))
					return row.itemAt(j);
			}
		}
		return null;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public List getObservers() {
		// The live list, so changes made through it change the host's observers.
		return observers;
	}

	void addHostListener(HostListener listener) {
		hostListeners.add(listener);
	}

	/**
	 * Shows the items in the observer; the host listeners wire the bindings to its editors.
	 */
	public void attachPanel(Observer observer) {
		observers.add(observer);
		// Only listeners already added are told; a listener added later never hears about earlier
		// observers.
		for (Iterator i = hostListeners.iterator(); i.hasNext();)
			((HostListener) i.next()).observerAttached(observer);
	}

	public void detach(Observer observer) {
		// Host listeners are not told of a detach.
		observers.remove(observer);
	}

	/**
	 * Whether every editor that requires input has a value.
	 */
	public boolean isInputValid() {
		for (Iterator i = observers.iterator(); i.hasNext();) {
			for (Iterator e = BindingManager.editorsOf((Observer) i.next()).values().iterator(); e.hasNext();) {
				ItemEditor editor = (ItemEditor) e.next();
				Object value = editor.getValue();
				// Null and the empty String count as missing; a string of spaces passes.
				if (editor.isRequired() && (value == null || "".equals(value)))
					return false;
			}
		}
		return true;
	}

	/**
	 * Writes the values shown in the observer into the items.
	 */
	public void commit(Observer observer) {
		observer.commit();
	}

	/**
	 * Resets every item to its default value and shows the defaults in the observer.
	 */
	public void reset(Observer observer) {
		// Resets items of every section, not only those the observer shows; other observers are
		// not refreshed.
		for (Iterator i = rows.iterator(); i.hasNext();) {
			BindingRow row = (BindingRow) i.next();
			for (int j = 0; j < row.size(); j++)
				row.itemAt(j).resetValue();
		}
		observer.refresh();
	}

	/**
	 * Detaches and disposes every observer.
	 */
	public void close() {
		// Iterates over a copy, since detach removes from observers during the loop.
		for (Iterator i = new ArrayList(observers).iterator(); i.hasNext();) {
			Observer observer = (Observer) i.next();
			detach(observer);
			observer.dispose();
		}
	}
}
