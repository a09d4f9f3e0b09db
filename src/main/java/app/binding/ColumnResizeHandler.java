/*
 * Mouse handler that lets the user drag the boundary between the second and third columns of an
 * OptionTable. Moving into a narrow zone just left of that boundary shows a resize cursor. A press
 * there while the table is not editing starts a drag, and dragging moves the boundary within
 * limits set by both columns' minimum and maximum widths. Each move sets the second column to the
 * boundary minus the first column's width and gives the third column the rest of the table width.
 */
package app.binding;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

final class ColumnResizeHandler extends MouseAdapter
    implements MouseMotionListener {
    public void mouseExited(MouseEvent event) {
        if (!isPressed()) {
            setResizeCursor(false);
        }
    }

    public void mousePressed(MouseEvent event) {
        // A press in the zone while an edit is running only hides the cursor and starts no drag.
        if (isResizeCursorShown() && isInResizeZone(event)) {
            if (!table.isEditing()) {
                startPress();

                return;
            }

            setResizeCursor(false);
        }
    }

    public void mouseReleased(MouseEvent event) {
        if (isPressed()) {
            endPress();
            setResizeCursor(false);
        }
    }

    public void mouseDragged(MouseEvent event) {
        if (isResizeCursorShown() || isPressed()) {
            int x = event.getPoint().x;
            // Lower bound keeps the second column at or above its minimum width and the third at
            // or below its maximum, capped at 0x186a0. Example: first 50, second min 20, table
            // 400, third max 1000: minX = max(70, 400 - 1050) = 70.
            int minX = Math.max(firstColumn.getWidth() + secondColumn.getMinWidth(),
                    table.getWidth() - ((Math.min(0x186a0,
                                thirdColumn.getMaxWidth())) +
                    firstColumn.getWidth()));
            // Upper bound keeps the second column at or below its capped maximum and the third at
            // or above its minimum. Example: first 50, third min 30, table 400: maxX = min(100050,
            // 320) = 320.
            int maxX = Math.min(firstColumn.getWidth() +
                    Math.min(0x186a0, secondColumn.getMaxWidth()),
                    table.getWidth() - (thirdColumn.getMinWidth() +
                    firstColumn.getWidth()));

            // Positions outside the bounds are dropped, leaving dragX at the last accepted
            // position.
            if ((x >= minX) && (x <= maxX)) {
                dragX = x;
                moveColumns();
            }
        }
    }

    public void mouseMoved(MouseEvent event) {
        // The cursor is shown only while not editing and inside the zone.
        setResizeCursor(!table.isEditing() && isInResizeZone(event));
    }

    public boolean isResizeCursorShown() {
        return resizeCursorShown;
    }

    /**
     * The cursor is changed only when the state actually changes, not on every mouse move.
     */
    public void setResizeCursor(boolean value) {
        if (resizeCursorShown != value) {
            resizeCursorShown = value;

            if (resizeCursorShown) {
                table.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));

                return;
            }

            table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    public void reset() {
        pressed = false;
        setResizeCursor(false);
        table.repaint();
    }

    private void startPress() {
        pressed = true;

        pressTime = System.currentTimeMillis();
    }

    private void endPress() {
        pressed = false;

        // A short click applies the last drag position instead of resetting
        if ((System.currentTimeMillis() - pressTime) < 400L) {
            moveColumns();

            return;
        }

        // A press held 400 ms or longer ends with reset, which also hides the cursor and repaints.
        reset();
    }

    private boolean isInResizeZone(MouseEvent event) {
        return isInResizeZone(event.getPoint().x);
    }

    /**
     * The zone is the strip of getResizeZone() pixels ending, exclusively, at the second column's
     * right edge. Example: widths 50 and 100, zone 4: x from 147 to 149 qualifies.
     */
    private boolean isInResizeZone(int x) {
        int zoneEnd = firstColumn.getWidth() + secondColumn.getWidth();

        return (x > (zoneEnd - OptionTable.getResizeZone())) &&
        (x < zoneEnd);
    }

    private void moveColumns() {
        // dragX starts at -1, so before any accepted drag only a repaint happens.
        if ((dragX >= 0) && (dragX <= table.getWidth())) {
            // Example: dragX 200, first column 50, table 400: second column 150, third column 200.
            int w1 = dragX - firstColumn.getWidth();
            int w2 = table.getWidth() - dragX;

            // Both columns are resized together under the table's tree lock.
            synchronized (table.getTreeLock()) {
                secondColumn.setWidth(w1);
                secondColumn.setPreferredWidth(w1);
                thirdColumn.setWidth(w2);
                thirdColumn.setPreferredWidth(w2);
            }

            table.repaint();

            return;
        } else {
            table.repaint();

            return;
        }
    }

    /**
     * The column model must have at least three columns, or getColumn throws.
     */
    public ColumnResizeHandler(OptionTable table) {
        this.table = table;
        firstColumn = table.getColumnModel().getColumn(0);
        secondColumn = table.getColumnModel().getColumn(1);
        thirdColumn = table.getColumnModel().getColumn(2);
        resizeCursorShown = false;
        pressed = false;
        dragX = -1;
    }

    private final OptionTable table;
    final TableColumn firstColumn;
    final TableColumn secondColumn;
    final TableColumn thirdColumn;
    private boolean resizeCursorShown;
    private boolean pressed;
    /**
     * Time of the last press in milliseconds, used by endPress to detect a short click.
     */
    private long pressTime;
    private int dragX;
}
