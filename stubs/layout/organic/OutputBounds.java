package layout.organic;

/**
 * Stand-in for the output restriction of the graph library's organic layouters, which the first
 * commit lacks (the area the result is to keep to). The adapter only hands it on; it has no members.
 */
public class OutputBounds
{
}
