package layout;

import app.geom.Size;

/** An edge label model: gives a new label of the given size its first layout at its edge. */
public interface EdgeLabelPlacer
{
    /**
     * Returns the label's layout, a {@link Hint}.
     *
     * @param data the edge's path, an {@link app.geom.Route}
     * @param source the source node's box, a {@link Shape}
     * @param target the target node's box, a {@link Shape}
     */
    Object place(Size size, Object data, Object source, Object target);
}
