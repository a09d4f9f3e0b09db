/*
 * Expands the children of the layout root into queued tasks one node at a time, pausing whenever
 * the owner has pending work. Nodes are gathered into runs that end at each group node, and each
 * run becomes a NodeListTask; every node also gets a layout task and a finish task. Tasks that
 * complete at once are removed again, and counter tracks how many of the tasks added in this call
 * remain queued.
 */
package app.diagram.layout;

import java.util.ArrayList;
import java.util.Iterator;

import app.reflect.Node2;

final class GroupingIterator implements Expander {
    private final Iterator iterator;
    /**
     * Nodes collected since the last group node; the group node itself closes the run.
     */
    private ArrayList pending;
    private final LayoutRun owner;

    GroupingIterator(LayoutRun owner) {
        this.owner = owner;
        iterator = owner.hierarchy.getChildNodes(owner.root);
        pending = new ArrayList();
    }

    public boolean advance() {
        int counter = 0;
        boolean finished;
        while (true) {
            if (iterator.hasNext()) {
                // Nodes are taken only while the owner has no pending work, so a blocked task
                // pauses expansion until the next call.
                boolean idle = owner.pending.isEmpty();
                if (NodeRealizer.flowFlag) {
                    finished = !idle;
                    break;
                }
                if (idle) {
                    Node2 node = (Node2) iterator.next();
                    owner.progress.set(node.index());
                    pending.add(node);
                    // The node was just added, so pending is never empty here; for children A then
                    // group B, this queues a NodeListTask over [A, B].
                    if (owner.hierarchy.isGroupNode(node) && !pending.isEmpty()) {
                        NodeListTask task = new NodeListTask(owner, pending);
                        owner.tasks.add(task);
                        ++counter;
                        pending = new ArrayList();
                    }
                    NodeLayoutTask task1 = new NodeLayoutTask(owner, node);
                    int index1 = owner.tasks.size();
                    owner.tasks.add(task1);
                    ++counter;
                    NodeFinishTask task2 = new NodeFinishTask(owner, node);
                    int index2 = owner.tasks.size();
                    owner.tasks.add(task2);
                    ++counter;
                    // The finish task runs first; the layout task and then the newest queued task
                    // are tried only while nothing is pending, and each one that completes is
                    // dropped.
                    if (task2.advance()) {
                        owner.tasks.remove(index2);
                        --counter;
                        if (owner.pending.isEmpty() && task1.advance()) {
                            owner.tasks.remove(index1);
                            --counter;
                            if (counter > 0 && owner.pending.isEmpty()) {
                                int lastIndex = owner.tasks.size() - 1;
                                Expander last = (Expander) owner.tasks.get(lastIndex);
                                if (last.advance()) {
                                    owner.tasks.remove(lastIndex);
                                    --counter;
                                }
                            }
                        }
                    }
                    continue;
                }
            }
            finished = !iterator.hasNext();
            break;
        }
        // flush the nodes collected since the last group node
        if (finished && !pending.isEmpty()) {
            NodeListTask task = new NodeListTask(owner, pending);
            int index1 = owner.tasks.size();
            owner.tasks.add(task);
            ++counter;
            if (task.advance()) {
                owner.tasks.remove(index1);
                --counter;
            }
            pending = new ArrayList();
        }
        // True only when all children are consumed and nothing queued in this call is left.
        return !iterator.hasNext() && counter == 0;
    }

}
