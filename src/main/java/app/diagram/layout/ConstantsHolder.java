/*
 * Carries no state; instances come only from the constructor taking an AccessMarker.
 */
package app.diagram.layout;

public final class ConstantsHolder
{
	/**
	 * Marker tag.
	 */
	private ConstantsHolder()
	{
	}

	ConstantsHolder(AccessMarker owner)
	{
		this();
	}
}
