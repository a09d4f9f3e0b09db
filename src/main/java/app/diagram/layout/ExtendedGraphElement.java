/*
 * A graph element whose coordinate ranges and ticks are taken from an AxisSet, which is also
 * passed on as the Scalable. On each refresh it builds a fresh Graph2DView before the base refresh
 * runs.
 */
package app.diagram.layout;

import app.diagram.anim.Range2;
import app.diagram.anim.Scalable;
import app.diagram.anim.Ticks;

class ExtendedGraphElement extends BaseItem
{
	/**
	 * Creates with default mapping and ticks.
	 */
	ExtendedGraphElement(GraphEnvironment graph, Graph2D selection, AxisSet axes, Timing clock, long duration, ElementObserver element, Graph2DView host)
	{
		this(graph, selection, AxisSet.getXMapping(axes), AxisSet.getYMapping(axes), AxisSet.getXTicks(axes), AxisSet.getYTicks(axes), axes, clock, duration, element, host);
	}	
	
	/**
	 * Creates.
	 */
	ExtendedGraphElement(GraphEnvironment graph, Graph2D selection, Range2 xRange, Range2 yRange, Ticks xTicks, Ticks yTicks, Scalable scalable, Timing clock, long duration, ElementObserver element, Graph2DView host)
	{
		super(graph, selection, xRange, yRange, xTicks, yTicks, scalable, clock, duration, element, host);
	}
	
    /**
     * Recreates element structures.
     */
	public void refresh()
	{
		// A new view replaces the old one on every call. It is attached, registered and handed the
		// optional handler before super.refresh, so the base refresh works on it.
		graphView = new Graph2DView(graphSource);
		
		attachView(graphView);
		
		viewListener.register(graphView);
		
		if (viewHandler != null)
		{
			viewHandler.install(graphView);
		}
		
		super.refresh();
	}
}
