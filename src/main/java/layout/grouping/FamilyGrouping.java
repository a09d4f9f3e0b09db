package layout.grouping;

import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.HashMap;
import java.util.Map;

/**
 * The group nesting of a graph, as the three maps under the {@link LayoutKeys} give it, read once
 * when the instance is made. A node whose parent id names no node of the graph is top level; a
 * graph without the three maps is flat. Top-level nodes have the root, which is no node (null), as
 * parent.
 */
public class FamilyGrouping
{
    private final Map parents = new HashMap();
    private final Map children = new HashMap();
    private final AttributeMap groupFlags;

    public FamilyGrouping(Attributes graph)
    {
        AttributeMap ids = graph.get(LayoutKeys.GROUP_DATA);
        AttributeMap parentIds = graph.get(LayoutKeys.GROUP_PARENT);
        // The flags are read before the support check, so isFolder still answers for a graph that
        // lacks the other two maps.
        groupFlags = graph.get(LayoutKeys.GROUP_FLAG);
        if (!supports(graph)) {
            return;
        }
        Map nodesById = new HashMap();
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Object id = ids.get(nc.node());
            if (id != null) {
                // When two nodes share an id, the later one in graph order takes it.
                nodesById.put(id, nc.node());
            }
        }
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Object parentId = parentIds.get(nc.node());
            Node2 parent = parentId == null ? null : (Node2) nodesById.get(parentId);
            // A node naming itself or an unknown id stays top level.
            if (parent != null && parent != nc.node()) {
                parents.put(nc.node(), parent);
                EdgeList list = (EdgeList) children.get(parent);
                if (list == null) {
                    list = new EdgeList();
                    children.put(parent, list);
                }
                list.append(nc.node());
            }
        }
    }

    /**
     * Returns whether the graph has all three grouping maps.
     */
    public static boolean supports(Attributes graph)
    {
        return graph.get(LayoutKeys.GROUP_DATA) != null
            && graph.get(LayoutKeys.GROUP_PARENT) != null
            && graph.get(LayoutKeys.GROUP_FLAG) != null;
    }

    /**
     * Returns whether the node is marked as a group node. A group of a layout graph is not opened
     * or closed; the GraphML writer marks such a node as a folder of type "group", which the reader
     * turns back into the group flag.
     */
    public boolean isFolder(Node2 node)
    {
        return groupFlags != null && groupFlags.getBool(node);
    }

    /**
     * Returns the nodes directly inside the given one, in graph order; empty for a node holding
     * none.
     */
    public EdgeList getChildren(Node2 node)
    {
        EdgeList list = (EdgeList) children.get(node);
        // A non-empty result is the list the grouping keeps, so changing it changes later answers.
        return list == null ? new EdgeList() : list;
    }

    /**
     * Returns the group the node is directly inside, or null for a top-level node.
     */
    public Node2 getParent(Node2 node)
    {
        return (Node2) parents.get(node);
    }

    /**
     * The root is null, the same value getParent gives for top-level nodes.
     */
    public Node2 getRoot()
    {
        return null;
    }

    /**
     * Returns the innermost group that holds both nodes, or null when only the top level does.
     */
    public Node2 findFolder(Node2 source, Node2 target)
    {
        // Only proper ancestors count, so when the source is the group holding the target, the
        // answer is that group's parent. The parent ids must form no cycle, or this loop never
        // ends.
        for (Node2 a = getParent(source); a != null; a = getParent(a)) {
            for (Node2 b = getParent(target); b != null; b = getParent(b)) {
                if (a == b) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Drops what the grouping read; it answers as if no node had a parent afterwards. */
    public void finish()
    {
        // The group flags are kept, so isFolder still answers after finish.
        parents.clear();
        children.clear();
    }
}
