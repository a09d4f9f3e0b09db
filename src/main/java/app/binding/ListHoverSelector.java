package app.binding;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * Mouse motion listener which highlights the list item
 * as the user moves the mouse over it.
 */
class ListHoverSelector
extends MouseMotionAdapter {
    private final JList list;
    private final ActionTarget target;

    ListHoverSelector(ActionTarget target, JList list) {
        this.target = target;
        this.list = list;
    }

    /**
     * Selection follows the pointer without a click. locationToIndex returns the closest cell, so
     * points below the last item select it.
     */
    public void mouseMoved(MouseEvent event) {
        int index = this.list.locationToIndex(event.getPoint());
        this.list.setSelectedIndex(index);
    }
}
