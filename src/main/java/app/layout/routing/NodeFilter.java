package app.layout.routing;

import app.geom.Point2;
import app.geom.Rect;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import layout.Graph2;

import java.util.Set;

/**
 * What the group stage knows of collapsed groups, as LayoutDecorator asks for it: which nodes
 * stand for a collapsed group (and give their own bounds), how far a node's contents are moved,
 * and which edge leads to a node's parent in the collapsed tree.
 */
interface NodeFilter {

    boolean handles(Node2 node);

    Point2 getOffset(Node2 node);

    /**
     * The bounds of a node the filter handles, relative to the centre of the subtree's root.
     */
    Rect computeBounds(Graph2 graph, Node2 node, Node2 root, NodeBox box, boolean vertical, boolean compact, Set members, AttributeMap boxes);

    Edge2 getParentEdge(Node2 node);
}
