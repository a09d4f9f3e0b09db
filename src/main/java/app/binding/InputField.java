/*
 * Lays out a text field with an action button to its right in a transparent panel, and that panel
 * is the editor's component. Pressing Enter in the field hands its text to applyText with true.
 */
package app.binding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A one-line text editor with a button beside the field; subclasses give the button its action.
 */
class InputField extends AbstractTextEditor {
	final JTextField textField;
	final ActionSource actionSource;
	private final JPanel panel;

	InputField(Flags item, Map context, JTextField textField) {
		super(item, context, textField);
		this.textField = textField;
		// The button is sized from the field's preferred height at construction, so both sit on
		// one line.
		actionSource = new ActionSource(ComponentFactory.createButton(textField.getPreferredSize().height));
		panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(textField, BorderLayout.CENTER);
		panel.add(actionSource.button, BorderLayout.EAST);
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyText(InputField.this.textField.getText(), true);
			}
		});
	}

	/**
	 * An item with a value gets the normal field background, and one without gets the inactive
	 * background. Both are looked up by key in UiDefaults.
	 */
	Color backgroundFor(boolean hasValue) {
		return UiDefaults.lookupColor(hasValue ? "TextField.background" : "TextField.inactiveBackground");
	}

	/**
	 * The button is switched together with the field, so its action can't run on a disabled
	 * editor.
	 */
	public void setComponentEnabled(boolean enabled) {
		super.setComponentEnabled(enabled);
		actionSource.button.setEnabled(enabled);
	}

	public JComponent getComponent() {
		return panel;
	}
}
