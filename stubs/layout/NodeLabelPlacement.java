package layout;

import app.geom.LabelGeometry;
import app.geom.Size;
import java.util.List;

/**
 * Stand-in for the node label model of the graph library, which the first commit lacks: where a
 * label of a node may stand. Only the members that the API adapter calls.
 */
public interface NodeLabelPlacement
{
    Object getDefaultParameter();

    /** The box of a label of the given size at the parameter's place. */
    LabelGeometry getLabelPlacement(Size size, Shape node, Object parameter);

    /** The candidate boxes of the label (a list of LabelGeometry). */
    List getLabelCandidates(NodeLabelBox label, Shape node);

    /** The parameter whose place is nearest to the box. */
    Object createModelParameter(LabelGeometry box, Shape node);
}
