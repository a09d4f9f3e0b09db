package app.binding;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Keeps a panel's enablement status in sync with the enablement status collectively
 * of its children. The panel becomes enabled when at least one child is enabled, and it
 * becomes disabled when all of its children are disabled. Manages only explicit editor
 * instances that were added. Clients of this tool can be bean instances, but they are
 * not required to be.
 */
final class ComponentEnableTracker
implements PropertyChangeListener {
    /**
     * Editors in the order they were added; duplicates are kept.
     */
    private final Collection editors;
    private final JComponent component;

    /**
     * Initializes the tracker with the component to manage.
     *
     * @param component component to configure for activation status
     */
    public ComponentEnableTracker(JComponent component) {
        this.editors = new ArrayList();
        this.component = component;
    }

    /**
     * Adds an observed item editor.
     *
     * @param editor editor instance
     */
    public void add(ItemEditor editor) {
        // Editors that are not a PropertyBean still count in updateEnabled but never trigger it.
        this.editors.add(editor);
        if (editor instanceof PropertyBean) {
            ((PropertyBean)editor).addNamedListener("enabled", (PropertyChangeListener)this);
        }
    }

    /**
     * Removes an observed item editor.
     *
     * @param editor editor instance
     */
    public void remove(ItemEditor editor) {
        if (editor instanceof PropertyBean) {
            ((PropertyBean)editor).removeNamedListener("enabled", (PropertyChangeListener)this);
        }
        // ArrayList.remove drops only the first matching entry.
        this.editors.remove(editor);
    }

    /**
     * Property change listener method which updates
     * enabling status when a bean state changes.
     *
     * @param event the change event
     */
    public void propertyChange(PropertyChangeEvent event) {
        // Recomputes from all editors; the event contents are not read.
        this.updateEnabled();
    }

    /**
     * Runs only on property events, never on add or remove. An editor counts as enabled when
     * isEnabled is true; no editors means disabled.
     */
    private void updateEnabled() {
        boolean debug = Flags.active;
        boolean hasEnabledEditors = false;
        Iterator iter = this.editors.iterator();
        while (true) {
            if (iter.hasNext()) {
                ItemEditor editor = (ItemEditor)iter.next();
                hasEnabledEditors |= editor.isEnabled();
                // With Flags.active set, the loop stops after the first editor and setEnabled is
                // skipped.
                if (debug) break;
                continue;
            }
            this.component.setEnabled(hasEnabledEditors);
            break;
        }
        Border border = this.component.getBorder();
        // The border title colour follows the same enabled result.
        if (border instanceof TitledBorder) {
            String colorKey = hasEnabledEditors ? "Label.foreground" : "Label.disabledForeground";
            Color color = UiDefaults.lookupColor(colorKey);
            ((TitledBorder)border).setTitleColor(color);
        }
    }
}
