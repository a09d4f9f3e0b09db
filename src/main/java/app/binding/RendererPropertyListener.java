package app.binding;

import java.beans.PropertyChangeEvent;

import javax.swing.ListCellRenderer;

/**
 * Listener used to ensure that on-the-fly changes to the renderer
 * are properly reflected.
 */
final class RendererPropertyListener extends WeakPropertyListener
{
public RendererPropertyListener(BoundComponent target)
{
	super(BindingKind.RENDERER, target);
}

/**
 * Events are acted on only while the reference is bound, and the renderer must be a
 * CompositeCellRenderer. A new value that is not a ListCellRenderer, including null, leaves the
 * current renderer unchanged.
 */
void handle(BoundComponent weakRef, PropertyChangeEvent e)
{
	if(weakRef.isBound())
	{
		CompositeCellRenderer r=(CompositeCellRenderer)weakRef.getRenderer();
		Object value=e.getNewValue();
		if(value instanceof ListCellRenderer)
		{
			// handle renderer value
			r.setListRenderer((ListCellRenderer)value);
		}
	}
}

}
