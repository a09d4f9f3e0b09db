package app.binding;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A <code>DefaultTableCellRenderer</code> that lets its owner paint
 * over the default cell rendering.
 */
class PaintingCellRenderer extends DefaultTableCellRenderer {
    private final CellPaintDelegate editor;

    PaintingCellRenderer(CellPaintDelegate fontEditor) {
        this.editor = fontEditor;
    }

    public void paintComponent(Graphics gg) {
        // Default rendering runs first so the delegate paints on top of it.
        super.paintComponent(gg);
        this.editor.paintCell(this, gg);
    }
}
