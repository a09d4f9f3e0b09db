/*
 * Tracks the grid item under the mouse. Moving records it as hovered, reports it to the grid's
 * listener, sets the tool tip to its formatted text and repaints. Clicking selects the item under
 * the pointer and closes the popup, and leaving the grid clears the hover.
 */
package app.binding;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse handler to track the hovered grid item, show its text in the tool tip
 * and select it on click.
 */
class TooltipMouseHandler
extends MouseAdapter
implements MouseMotionListener {
    private final ColorGrid grid;

    TooltipMouseHandler(ColorGrid grid) {
        this.grid = grid;
    }

    public void mouseMoved(MouseEvent event) {
        Object color = this.grid.itemAt(event.getX(), event.getY());
        ColorGrid.setHovered(this.grid, color);
        ColorGrid.getListener(this.grid).show(ColorGrid.getHovered(this.grid));
        // With no hovered item, the tool tip is cleared instead of formatted.
        this.grid.setToolTipText(ColorGrid.getHovered(this.grid) == null ? null : ColorModel.format(ColorGrid.getHovered(this.grid), ColorGrid.getTitleFormat(this.grid), ColorGrid.getValueFormat(this.grid)));
        this.grid.repaint();
    }

    /**
     * Drags are ignored, so the hover stays as last set.
     */
    public void mouseDragged(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
        Object key = this.grid.itemAt(event.getX(), event.getY());
        this.grid.getSelector().setSelectedItem(key);
        this.grid.hidePopup();
    }

    public void mouseExited(MouseEvent event) {
        ColorGrid.setHovered(this.grid, null);
        this.grid.repaint();
    }
}
