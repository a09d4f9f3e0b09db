package layout;

import app.geom.Size;

/**
 * The default node label model: the label's box is centred on its node. As layouters read the
 * layouts of node labels, the box is given relative to the node's centre.
 */
public class NodeLabelModel implements NodeLabelPlacer
{
    public Object place(Size size, Object data)
    {
        Hint hint = new Hint(size, null);
        // Half the size back from the centre: a 20 by 10 label sits at -10,-5.
        hint.setLocation(-size.width / 2, -size.height / 2);
        return hint;
    }
}
