package layout;

/**
 * A label of an edge.
 */
public interface EdgeValues extends Value
{
    /** Returns where the label prefers to be placed along and beside its edge. */
    LayoutModel getLayout();
}
