/*
 * Keeps the open nodes in an array binary heap, with the best node at slot 0. The position array,
 * indexed by node index, is kept as the inverse of heap, so remove and update find a node's slot
 * directly. Priorities are read from the shared map at each comparison. A value written to the map
 * directly while its node is open is not reordered; update writes and reorders together. Both
 * arrays are sized from the graph's node count at construction, so every node index must lie below
 * it.
 */
package app.scoring;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * A frontier that takes out the node of the highest priority first (of equal ones, the lower
 * index). The priorities are the values of the given node map; update writes the new value there.
 */
final class PriorityFrontier implements Frontier {
  private final EdgeMap priorities;
  private final Node2[] heap;
  /** Heap position of each node by index, -1 when the node is not open. */
  private final int[] position;
  private int size;

  PriorityFrontier(final Attributes graph, final EdgeMap priorities) {
    this.priorities = priorities;
    heap = new Node2[graph.nodeCount()];
    position = new int[graph.nodeCount()];
    java.util.Arrays.fill(position, -1);
  }

  public void init(final EdgeList nodes) {
    for (NodeCursor2 i = nodes.cursor(); i.hasCurrent(); i.next()) {
      final Node2 n = i.node();
      // Nodes already open are skipped, so a list with duplicates opens each node once.
      if (position[n.index()] < 0) {
        heap[size] = n;
        position[n.index()] = size;
        up(size++);
      }
    }
  }

  public boolean isEmpty() {
    return size == 0;
  }

  /**
   * On an empty frontier heap[0] is null, so callers check isEmpty first.
   */
  public Node2 poll() {
    final Node2 top = heap[0];
    remove(top);
    return top;
  }

  public void remove(final Node2 node) {
    final int at = position[node.index()];
    if (at < 0) {
      return;
    }
    position[node.index()] = -1;
    final Node2 last = heap[--size];
    heap[size] = null;
    // The last element fills the hole and may belong higher or lower, so up runs and down then
    // starts from wherever up left it.
    if (at < size) {
      heap[at] = last;
      position[last.index()] = at;
      up(at);
      down(position[last.index()]);
    }
  }

  public void update(final Node2 node, final double priority) {
    priorities.setDouble(node, priority);
    final int at = position[node.index()];
    if (at >= 0) {
      up(at);
      down(position[node.index()]);
    }
  }

  private boolean before(final Node2 a, final Node2 b) {
    final double pa = priorities.getDouble(a);
    final double pb = priorities.getDouble(b);
    // Equal priorities go to the lower index: priorities 2.0 at indices 3 and 7 put node 3 first.
    return pa > pb || pa == pb && a.index() < b.index();
  }

  private void up(int at) {
    // Slot at has its parent at (at-1)/2 and children at 2at+1 and 2at+2; slot 5 has parent 2.
    while (at > 0 && before(heap[at], heap[(at - 1) / 2])) {
      swap(at, (at - 1) / 2);
      at = (at - 1) / 2;
    }
  }

  private void down(int at) {
    while (true) {
      int best = at;
      for (int c = 2 * at + 1; c <= 2 * at + 2 && c < size; ++c) {
        if (before(heap[c], heap[best])) {
          best = c;
        }
      }
      if (best == at) {
        return;
      }
      swap(at, best);
      at = best;
    }
  }

  private void swap(final int a, final int b) {
    final Node2 n = heap[a];
    heap[a] = heap[b];
    heap[b] = n;
    position[heap[a].index()] = a;
    position[heap[b].index()] = b;
  }
}
