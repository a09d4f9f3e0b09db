package app.diagram.layout;

import app.graph.hierarchy.GroupManager;
import app.reflect.Node2;

import java.util.BitSet;

/**
 * The layout order of the members of a node of the group hierarchy (the top level of the root
 * graph for null), run group by group: the members of a group or folder come before it, and the
 * nodes in front of a group go in one batch with it (GroupingIterator), step-wise as an
 * {@link ExpanderWalk}.
 */
final class LayoutRun extends ExpanderWalk {
    final GroupManager hierarchy;
    final Node2 root;
    /** The indices of the members reached so far. */
    final BitSet progress = new BitSet();

    LayoutRun(GroupManager hierarchy, Node2 root) {
        this.hierarchy = hierarchy;
        this.root = root;
        // The walk starts with the grouping iterator as its only task.
        tasks.add(new GroupingIterator(this));
    }

    void processNode(Node2 node) {
        pending.add(node);
    }

    /** Hands on the nodes of the members' run while nothing else is pending; true when it is done. */
    boolean take(LayoutRun members) {
        // Pulls only while pending is empty, so at most one member node is handed on per call.
        while (members != null && pending.isEmpty() && members.hasNext()) {
            pending.add(members.next());
        }
        // A null run counts as done.
        return members == null || !members.hasNext();
    }
}
