/*
 * Supplies buttons for a component: non-negative positions use the base class lookup, and a
 * negative position creates a fresh button from the id.
 */
package app.binding;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

class ComponentButtonBridge
	extends ComponentButtonBase
{
	ComponentButtonBridge(JComponent component)
	{
		super(component);
	}

	protected AbstractButton getButtonAt(int pos, int id)
	{
		if (pos > -1)
			return super.getButtonAt(pos, id);
		else
			return ComponentFactory.createButton(id);
	}
}
