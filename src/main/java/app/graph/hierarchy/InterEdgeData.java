package app.graph.hierarchy;

import app.reflect.Node2;

/** Models additional data around edges traversing hierarchical boundaries.
 */
public interface InterEdgeData
{
    /** Data key for the source port. */
    public static final String SOURCE_PORT_KEY = "HierarchyManager.InterEdgeData.SOURCE_PORT";

    /** Data key for the target port. */
    public static final String TARGET_PORT_KEY = "HierarchyManager.InterEdgeData.TARGET_PORT";

    /** Gets the source node. */
    Node2 getSourceNode();

    /** Gets the target node. */
    Node2 getTargetNode();

    /** Stores an object under the given key. */
	Object setData(String key, Object value);

    /** Removes the object stored under the given key, and gives it. */
    Object removeData(String key);

    /** Gets the object stored under the given key. */
    Object getData(String key);

    /** Looks up an object by the given identifier. */
    Object getInfo(String key);
}
