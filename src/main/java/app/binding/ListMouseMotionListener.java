package app.binding;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * Automatically selects a row in an image list as the mouse passes over
 */
class ListMouseMotionListener extends MouseMotionAdapter {
    private final JList list;
    private final ImageOptionChooser chooser;

    ListMouseMotionListener(ImageOptionChooser chooser, JList imageList) {
        this.chooser = chooser;
        this.list = imageList;
    }

    public void mouseMoved(MouseEvent e) {
        // locationToIndex returns the nearest row, so hovering below the last row still selects
        // it. An empty list gives -1.
        int row = this.list.locationToIndex(e.getPoint());
        this.list.setSelectedIndex(row);
    }
}
