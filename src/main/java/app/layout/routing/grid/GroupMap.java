package app.layout.routing.grid;

import app.reflect.AttributeMap;

/**
 * A map the bundling stage puts in place of one of the graph's maps while it runs. It answers
 * for the edges of the bundles and reads the map it replaced for all others.
 */
abstract class GroupMap implements AttributeMap
{
	/**
	 * The bundling stage this map answers for; the map reads the stage's step for the graph and
	 * the cleared edges on each call.
	 */
	final PolylineRerouter stage;

	GroupMap(PolylineRerouter stage)
	{
		this.stage = stage;
	}

	/** The bundle of the edge, or null. */
	RouteGroup groupOf(Object edge)
	{
		// The bundles live in the graph's map under Settings.ROUTING_KEY; with no such map, no
		// edge has a bundle.
		AttributeMap groups = stage.getStep().getGraph().get(Settings.ROUTING_KEY);
		return groups == null ? null : (RouteGroup) groups.get(edge);
	}

	/** Whether the edge belongs to a bundle at its target (those the stage cleared). */
	boolean atTarget(Object edge)
	{
		// False when the stage has no map of cleared edges.
		return PolylineRerouter.getRoutedEdges(stage) != null && PolylineRerouter.getRoutedEdges(stage).getBool(edge);
	}

	static Object read(AttributeMap replaced, Object edge)
	{
		return replaced == null ? null : replaced.get(edge);
	}

	public boolean getBool(Object key)
	{
		// Only a stored Boolean.TRUE reads true; null or any other value reads false.
		return Boolean.TRUE.equals(get(key));
	}

	public int getInt(Object key)
	{
		Object value = get(key);
		// A missing or non-numeric value reads 0; a double is truncated, so 2.9 reads 2.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(Object key)
	{
		Object value = get(key);
		// A missing or non-numeric value reads 0.
		return value instanceof Number ? ((Number) value).doubleValue() : 0d;
	}
}
