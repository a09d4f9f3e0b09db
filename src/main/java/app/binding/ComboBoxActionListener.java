/*
 * Forwards a combo box action to the bound owner by passing the combo's selected item to
 * setSelectedValue; the event source must be a ComboHolder.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboBoxActionListener implements ActionListener
{
	private final BoundComponent owner;

	ComboBoxActionListener(BoundComponent owner)
	{
		super();
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		ComboHolder holder = (ComboHolder)e.getSource();

		owner.setSelectedValue(holder.getCombo().getSelectedItem());
	}
}
