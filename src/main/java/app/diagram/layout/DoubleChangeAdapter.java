package app.diagram.layout;

import app.diagram.anim.DoubleListener;

/**
 * Adapter with empty handlers for value changes.
 */
class DoubleChangeAdapter implements DoubleListener
{
	/**
	 * Listener for change in x coordinate.
	 *
	 * @param eventSource new value
	 */
	public void onXChanged(double eventSource)
	{
	}
	
	/**
	 * Listener for change in y coordinate.
	 *
	 * @param eventSource new value
	 */
	public void onYChanged(double eventSource)
	{		
	}
}
