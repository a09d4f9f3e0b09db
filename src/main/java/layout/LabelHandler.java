package layout;

import app.geom.Size;
import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * The label factory of a graph for layouters: creates node and edge labels placed by a label
 * model, and adds existing labels to a node or an edge.
 */
public interface LabelHandler
{
    Graph2 getGraph();

    void attachLabel(Node2 node, NodeValues label);

    void addLabel(Node2 node, NodeValues label);

    NodeValues createLabel(Node2 node, Size preferredSize);

    /**
     * The placer gives the new label of the given size its first layout at the node, as a Hint.
     */
    NodeValues createLabel(Node2 node, Size preferredSize, NodeLabelPlacer placer);

    void attachLabel(Edge2 edge, EdgeValues label);

    void addLabel(Edge2 edge, EdgeValues label);

    EdgeValues createLabel(Edge2 edge, Size preferredSize);

    /**
     * The model says where the edge label prefers to be placed along its edge.
     */
    EdgeValues createLabel(Edge2 edge, Size preferredSize, EdgeLabelPlacer placer, LayoutModel model);
}
