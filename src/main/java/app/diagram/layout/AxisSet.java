package app.diagram.layout;

import app.diagram.anim.Mapping;
import app.diagram.anim.Scalable;

/**
 * Groups x and y mappings and ticks so one scale change reaches all four.
 */
final class AxisSet implements Scalable
{
	/** X coordinate mapping function. */
	private final Mapping xMapping;
	
	/** Y coordinate mapping function. */
	private final Mapping yMapping;
	
	/** X ticks used for grid x labeling. */
	private final Axis xTicks;
	
	/** Y ticks used for grid y labeling. */
	private final Axis yTicks;
		
	/**
	 * Creates a new axis set with default mappings and ticks.
	 *
	 * @param log flag passed to the x mapping
	 */
    public AxisSet(boolean log)
    {
        // The log flag only affects the x mapping; y gets NoTicks.DEFAULT as its mapping, and both
        // axes get default ticks.
        this(new LinearMapping(log), NoTicks.DEFAULT, DefaultTicks.X_AXIS, DefaultTicks.Y_AXIS);
    }
    
	/**
	 * Creates a new axis set with specified parameters.
	 *
	 * @param mappingX x coordinate mapping
	 * @param mappingY y coordinate mapping
	 * @param ticksX x ticks
	 * @param ticksY y ticks
	 */
    public AxisSet(Mapping mappingX, Mapping mappingY, Axis ticksX, Axis ticksY)
    {
        xMapping = mappingX;
        yMapping = mappingY;
		xTicks = ticksX;
		yTicks = ticksY;
    }

	/**
	 * Applies scale to all elements.
	 *
	 * @param scale scale factor
	 */
	public void setScale(double scale)
	{
		// Mappings and ticks are scaled together so grid labels stay in step with coordinates.
		xMapping.setScale(scale);
		yMapping.setScale(scale);
		xTicks.setScale(scale);
		yTicks.setScale(scale);
	}

	/**
	 * Gets XMapping.
	 *
	 * @return XMapping
	 */	
	static Mapping getXMapping(AxisSet axisset)
	{
		return axisset.xMapping;
	}

	/**
	 * Gets YMapping.
	 *
	 * @return YMapping
	 */	
	static Mapping getYMapping(AxisSet axisset)
	{
		return axisset.yMapping;
	}

	/**
	 * Gets XTicks.
	 *
	 * @return XTicks
	 */	
	static Axis getXTicks(AxisSet axisset)
	{
		return axisset.xTicks;
	}

	/**
	 * Gets YTicks.
	 *
	 * @return YTicks
	 */	
	static Axis getYTicks(AxisSet axisset)
	{
		return axisset.yTicks;
	}
}
