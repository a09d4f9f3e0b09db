package app.layout.routing.grid;

/**
 * How a path turns at a link: type 0 goes straight on, type 2 makes one bend.
 */
final class Turn
{
	static final Turn STRAIGHT = new Turn(0);
	static final Turn BEND = new Turn(2);

	private final int type;

	/**
	 * The constructor is private, so STRAIGHT and BEND are the only instances and can be compared
	 * by identity.
	 */
	private Turn(int type)
	{
		this.type = type;
	}

	int getType()
	{
		return type;
	}
}
