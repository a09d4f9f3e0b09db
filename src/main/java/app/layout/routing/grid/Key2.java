package app.layout.routing.grid;

/**
 * Identifies the bundle a route and its bends belong to.
 */
class Key2
{
}
