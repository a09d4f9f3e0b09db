/*
 * Action listener that, on any action, asks its IconOptionEditor to open the menu for the one
 * option item it was created with.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements ActionListener
{
	private final OptionItem item;
	private final IconOptionEditor owner;
ItemActionListener(IconOptionEditor owner, OptionItem item)
{
	this.owner=owner;
	this.item=item;
}

public void actionPerformed(ActionEvent e)
{
	 IconOptionEditor.openMenuFor(this.owner, this.item);
}

}
