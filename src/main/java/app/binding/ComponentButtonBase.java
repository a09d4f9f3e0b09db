package app.binding;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Finds the buttons placed in a component.
 */
class ComponentButtonBase {
	final JComponent component;

	ComponentButtonBase(JComponent component) {
		this.component = component;
	}

	/**
	 * The button at the position among the component's children, or a new button of the given
	 * size when there is none there.
	 */
	protected AbstractButton getButtonAt(int pos, int id) {
		// A position past the children, or a child that isn't a button, gives a new button; it is
		// not added to the component.
		Component child = (pos < component.getComponentCount()) ? component.getComponent(pos) : null;
		return (child instanceof AbstractButton) ? (AbstractButton) child : ComponentFactory.createButton(id);
	}
}
