/*
 * An empty package-private class with only a no-argument constructor.
 */
package app.layout.routing;

class Placeholder
{

	Placeholder ()
	{
	}
}
