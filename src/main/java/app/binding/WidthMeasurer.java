package app.binding;

import java.awt.Component;

/**
 * Measures the width a component needs.
 */
interface WidthMeasurer {
	/**
	 * Returns the least width for c. How c is measured is left to the implementation.
	 */
	int measureMinWidth(Component c);
}
