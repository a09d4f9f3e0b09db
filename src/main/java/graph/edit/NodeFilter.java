package graph.edit;

/**
 * Decides whether an object is let through.
 */
public interface NodeFilter {
	/**
	 * NodeRangeFilterIterator asks this exactly once per element, before that element is returned.
	 */
	boolean accepts(Object object);
}
