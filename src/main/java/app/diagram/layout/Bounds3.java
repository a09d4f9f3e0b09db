package app.diagram.layout;

final class Bounds3
{
	/** Bounds lower coordinate. */
	double lowerBound;
	
	/** Bounds upper coordinate. */
	double upperBound;
	
	/** Bounds extent. */
	double extent;

	/**
	 * Creates bounds marker object.
	 */
	private Bounds3()
	{
	}

	/**
	 * The owner argument is ignored; this constructor only gives package code a way to create the
	 * object.
	 */
	Bounds3(AccessMarker owner)
	{
		this();
	}
}
