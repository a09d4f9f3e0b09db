package layout;

import app.geom.Size;

/** A node label model: gives a new label of the given size its first layout at its node. */
public interface NodeLabelPlacer
{
    /**
     * Returns the label's layout, a {@link Hint}.
     *
     * @param data the node's box, a {@link Shape}
     */
    Object place(Size size, Object data);
}
