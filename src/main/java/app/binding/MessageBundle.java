package app.binding;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Localised texts, and buttons and actions labelled from them.
 */
public interface MessageBundle {
	/**
	 * The text for the key, or the key itself when there is none.
	 */
	String getString(String key);

	/**
	 * A button labelled with the text of the key.
	 */
	JButton createButton(String key);

	Action getAction(String key);
}
