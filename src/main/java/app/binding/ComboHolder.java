package app.binding;

import javax.swing.JComboBox;

/**
 * A component that holds a combo box.
 */
interface ComboHolder {
	/**
	 * Lets callers reach the combo box without knowing the holder's class.
	 */
	JComboBox getCombo();
}
