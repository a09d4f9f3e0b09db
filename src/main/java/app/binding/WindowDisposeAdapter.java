/*
 * Disposes a component when it is hidden; it may only be added to a Window, because the event
 * source is cast to one.
 */
package app.binding;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WindowDisposeAdapter extends ComponentAdapter {
    public void componentHidden(ComponentEvent e) {
        Window window = (Window)e.getComponent();
        window.dispose();
    }
}
