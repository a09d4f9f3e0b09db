package layout;

import app.geom.LabelGeometry;
import app.geom.Rect;

/**
 * Stand-in for the node label layout of the graph library, which the first commit lacks: the box
 * of a node label, its model and the model parameter. Only the members that the API adapters call.
 */
public interface NodeLabelBox
{
    Rect getBox();

    LabelGeometry getOrientedBox();

    Object getModelParameter();

    void setModelParameter(Object parameter);

    NodeLabelPlacement getLabelModel();
}
