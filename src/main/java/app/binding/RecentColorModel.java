package app.binding;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

/**
 * Models color history for first-in first-out (fifo) lists.
 */
class RecentColorModel extends DefaultComboBoxModel
{
public RecentColorModel(int capacity)
{
	this.capacity=capacity;
}

public RecentColorModel(int capacity, Collection recent)
{
	this(capacity);
	
	for(Iterator it=recent.iterator(); it.hasNext();)
	{
		Color c=(Color)it.next();
		addColor(c);
	}
}

/**
 * A color already present is moved to the end. Once count exceeds capacity, index 0, the oldest,
 * is dropped. For example, capacity 3 with A,B,C plus D gives B,C,D, while A,B,C plus B gives
 * A,C,B.
 */
public int addColor(Color c)
{
	// remove, if needed
	int i=super.getIndexOf(c);
	if(i>=0)
	{
		removeElement(c);
		count--;
	}

	// add to end
	count++;
	
	// check capacity 
	if(count==this.capacity+1)
	{
		// remove first (oldest)
		removeElementAt(0);
		
		count--;
	}
	
	// check for blank entry
	if(count>=getSize())
	{
		// add to new entry
		addElement(c);
	}
	else
	{
		// update blank entry
		setColorAt(count, c);
	}

	return(count);
}

public void setColorAt(int i, Color c)
{
	// Replacing an element as remove then insert fires two model events.
	removeElementAt(i);
	insertElementAt(c, i);
}

public Color getColorAt(int i)
{
	return((Color)getElementAt(i));
}

public int getCapacity()
{
	return this.capacity;
}

public void setCapacity(int i)
{
	this.capacity=i;
}

private int capacity;
/**
 * Number of colors in use; not necessarily the same as getSize().
 */
private int count;
}
