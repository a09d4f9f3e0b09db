package app.layout.routing.grid;

import java.util.ArrayList;

/**
 * The links of a found route, from a cell of the source to a cell of the target.
 */
class Path extends ArrayList<Link>
{
}
