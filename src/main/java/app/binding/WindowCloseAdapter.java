/*
 * Hides, rather than disposes, a window when the user asks to close it.
 */
package app.binding;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
    public void windowClosing(WindowEvent we) {
        we.getWindow().hide();
    }
}
