/*
 * A callback that draws an edge realizer's route, given its bend list, a GeneralPath, a Graphics2D
 * and a boolean flag.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface RouteDrawer
{
    public void drawRoute( GenericEdgeRealizer graphContext,
                           BendList linkedNodeList,
                           GeneralPath generalPath,
                           Graphics2D graphics2D,
                           boolean bl );
}
