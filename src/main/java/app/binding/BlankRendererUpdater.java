/*
 * Keeps a blankable cell renderer's inner table renderer in step with the item's table-renderer
 * attribute, which it hears through a named listener that the constructor adds.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableCellRenderer;

/**
 * Hands a table renderer set later on the item to the blankable renderer.
 */
final class BlankRendererUpdater implements PropertyChangeListener {
	private final BlankableCellRenderer renderer;

	BlankRendererUpdater(BindingKind model, BlankableCellRenderer renderer) {
		this.renderer = renderer;
		model.addNamedListener(BindingKind.TABLE_RENDERER_KEY, this);
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Any other new value, null included, is ignored, so the previous renderer stays.
		if (event.getNewValue() instanceof TableCellRenderer)
			BlankableCellRenderer.getDelegate(renderer).setTableRenderer((TableCellRenderer) event.getNewValue());
	}
}
