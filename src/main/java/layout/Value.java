package layout;

/**
 * A label that takes part in a layout: the owner of the candidate places ({@link Event}) it may
 * take. A label of an edge is an {@link EdgeValues}, a label of a node a {@link NodeValues}.
 */
public interface Value
{
}
