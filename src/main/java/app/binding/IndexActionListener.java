/*
 * Action listener bound to one index of an IndexedSource: on action it selects that index and
 * reports the change from the previous selection to the item at that index.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexActionListener implements ActionListener
{
	private final IndexedSource owner;
	private final int index;

IndexActionListener(IndexedSource owner, int index)
{
	this.owner=owner;
	this.index=index;
}

public void actionPerformed(ActionEvent e)
{
	// Captured before the index changes so the replace call receives the prior selection.
	Object old=this.owner.getSelection();
	
	// update selection
	IndexedSource.setIndex(this.owner, this.index);
	
	// fire event
	this.owner.replace(old, this.owner.itemsOf(this.owner).get(this.index));
}

}
