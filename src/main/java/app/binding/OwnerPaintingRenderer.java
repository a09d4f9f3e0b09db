/*
 * A list cell renderer that, after the default painting, lets its owner paint over the item.
 */
package app.binding;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

class OwnerPaintingRenderer extends DefaultListCellRenderer {
    private final ListRendererOwner owner;

    OwnerPaintingRenderer(ListRendererOwner owner) {
        this.owner = owner;
    }

    @Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

        this.owner.paintItem(this, g);				
		
	}
}
