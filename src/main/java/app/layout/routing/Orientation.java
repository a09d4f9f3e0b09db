package app.layout.routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines orientation operators that rotate or flip a geometry, stored as a 2x2 matrix of double values. The eight
 * orientations of the square are provided as constants, and multiplying two of them yields another one of these
 * constants.
 */
public class Orientation
{
	/**
	 * Finds the constant with exactly these four matrix entries. Exact double comparison works
	 * because products of entries that are all 0, 1 or -1 are exact. Values matching no constant
	 * throw IllegalArgumentException.
	 */
	private static Orientation findOrientation (double d, double d1, double d2, double d3)
	{
		boolean flowFlag;
		flowFlag = RoutingUtil.debugMode;
		for (int i = 0; i < ORIENTATIONS.size (); i++)
		{
			Orientation orientation = (Orientation) ORIENTATIONS.get (i);
			try
			{
				if (orientation.valueAt (0, 0) == d && orientation.valueAt (1, 0) == d2)
				{
					
					if (orientation.valueAt (0, 1) == d1)
					{
						if (orientation.valueAt (1, 1) == d3)
							return orientation;
					}
				}
			}
			catch (IllegalArgumentException illegalargumentexception)
			{
				throw illegalargumentexception;
			}
			if (flowFlag)
				break;
		}

		throw new IllegalArgumentException (
				(new StringBuffer ()).append ("No matrix found for the values ").append (d).append (" ").append (d1).append (" ").append (d2).append (
						" ").append (d3).toString ());
	}

	/**
	 * Caches the rows and columns as vectors so multiply can take dot products without rebuilding
	 * them.
	 */
	Orientation (double d, double d1, double d2, double d3)
	{
		values[0][0] = d;
		values[0][1] = d1;
		values[1][0] = d2;
		values[1][1] = d3;
		columns = (new Vector2 []{Vector2.of (new double []
		{
			values[0][0], values[1][0]
		}), Vector2.of (new double []
		{
			values[0][1], values[1][1]
		})
		});
		rows = (new Vector2 []{Vector2.of (values[0]), Vector2.of (values[1])
		});
	}

	double valueAt (int i, int j)
	{
		return values[i][j];
	}

	Vector2 rowAt (int i)
	{
		return rows[i];
	}

	Vector2 columnAt (int i)
	{
		return columns[i];
	}

	/**
	 * Row-by-column product, looked up among the eight constants, so the result is always one of
	 * the shared instances.
	 */
	public Orientation multiply (Orientation orientation)
	{
		return findOrientation (rowAt (0).dot (orientation.columnAt (0)), rowAt (0).dot (orientation.columnAt (1)), rowAt (1).dot (orientation.columnAt (0)), rowAt (1).dot (orientation.columnAt (1)));
	}

	public String toString ()
	{
		boolean flowFlag;
		flowFlag = RoutingUtil.debugMode;
		StringBuffer stringbuffer = new StringBuffer ();
		stringbuffer.append ("Matrix:\n");
		for (int i = 0; i < values.length; i++)
		{
			double ad[] = values[i];
			stringbuffer.append (i).append (": ");
			if (flowFlag)
				break;
			for (int j = 0; j < ad.length; j++)
			{
				double d = ad[j];
				try
				{
					stringbuffer.append (d);
					stringbuffer.append (' ');
				}
				catch (IllegalArgumentException illegalargumentexception)
				{
					throw illegalargumentexception;
				}
				if (flowFlag)
					break;
			}
			stringbuffer.append ('\n');

			if (flowFlag)
				break;
		}

		return stringbuffer.toString ();
	}

	/**
	 * Set only for the eight constants in the static initializer; any other instance returns null.
	 */
	Orientation getInverse ()
	{
		return inverse;
	}

	/**
	 * Checks whether the given orientation has the same row vectors as this one.
	 */
	public boolean sameAs (Orientation orientation)
	{
		try
		{
			if (!rows[0].matches (orientation.rows[0]))
				return false;
			if (rows[1].matches (orientation.rows[1]))
				return true;
		}
		catch (IllegalArgumentException illegalargumentexception)
		{
			throw illegalargumentexception;
		}
		return false;
	}

	static Orientation inverseOf (Orientation orientation)
	{
		return orientation.inverse;
	}

	/**
	 * The identity transform and the seven other rotations and reflections of the square.
	 */
	public static final Orientation	IDENTITY			= new Orientation (1.0D, 0.0D, 0.0D, 1.0D);

	public static final Orientation	ROTATE_90			= new Orientation (0.0D, -1D, 1.0D, 0.0D);

	public static final Orientation	ROTATE_180			= new Orientation (-1D, 0.0D, 0.0D, -1D);

	public static final Orientation	ROTATE_270			= new Orientation (0.0D, 1.0D, -1D, 0.0D);

	public static final Orientation	FLIP_X				= new Orientation (1.0D, 0.0D, 0.0D, -1D);

	public static final Orientation	FLIP_Y				= new Orientation (-1D, 0.0D, 0.0D, 1.0D);

	public static final Orientation	FLIP_DIAGONAL		= new Orientation (0.0D, -1D, -1D, 0.0D);

	public static final Orientation	FLIP_ANTIDIAGONAL	= new Orientation (0.0D, 1.0D, 1.0D, 0.0D);

	/**
	 * Unmodifiable list of all eight orientations.
	 */
	public static final List		ORIENTATIONS;

	/*
	 * The matrix values. Let a, b, c and d be the matrix elements, then the matrix is written [[a, b] [c, d]]. The
	 * values are stored in the order [row][column].
	 */
	private final double			values[][]			= new double [2] [2];

	/*
	 * The inverse orientation, assigned in the static initializer.
	 */
	private Orientation				inverse;

	/*
	 * The column and row vectors of the matrix.
	 */
	private Vector2					columns[];

	private Vector2					rows[];

	/**
	 * The list is filled before the inverses are set, and it is unmodifiable, so callers cannot
	 * add matrices that findOrientation would then have to recognise. Rotations by 90 and 270 are
	 * each other's inverse; every other constant is its own inverse.
	 */
	static
	{
		List list1 = new ArrayList (10);
		list1.add (IDENTITY);
		list1.add (ROTATE_90);
		list1.add (ROTATE_180);
		list1.add (ROTATE_270);
		list1.add (FLIP_X);
		list1.add (FLIP_Y);
		list1.add (FLIP_DIAGONAL);
		list1.add (FLIP_ANTIDIAGONAL);
		ORIENTATIONS = Collections.unmodifiableList (list1);
		IDENTITY.inverse = IDENTITY;
		ROTATE_90.inverse = ROTATE_270;
		ROTATE_270.inverse = ROTATE_90;
		ROTATE_180.inverse = ROTATE_180;
		FLIP_X.inverse = FLIP_X;
		FLIP_Y.inverse = FLIP_Y;
		FLIP_DIAGONAL.inverse = FLIP_DIAGONAL;
		FLIP_ANTIDIAGONAL.inverse = FLIP_ANTIDIAGONAL;
	}
}
