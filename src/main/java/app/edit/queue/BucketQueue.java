package app.edit.queue;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * Priority queue of nodes with int keys from 0 to a bound: one bucket per key, and pop takes a
 * node of the smallest key. Nodes of equal keys come out in the order they were added.
 */
public class BucketQueue {
    private EdgeList[] buckets;
    private int min;
    private int size;

    /**
     * Keys must lie from 0 to maxKey less one.
     */
    public BucketQueue(Attributes graph, int maxKey) {
        buckets = new EdgeList[maxKey];
        // min starts past the last bucket, so the first add lowers it.
        min = maxKey;
    }

    public void add(Node2 node, int key) {
        if (buckets[key] == null) {
            buckets[key] = new EdgeList();
        }
        buckets[key].add(node);
        min = Math.min(min, key);
        size++;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Removes and returns a node of the smallest key; the queue must not be empty.
     */
    public Node2 pop() {
        // No bucket below min holds a node, so scanning up from it finds the smallest key.
        while (buckets[min] == null || buckets[min].isEmpty()) {
            min++;
        }
        size--;
        // The first entry leaves first, so equal keys come out in insertion order.
        return (Node2) buckets[min].removeEntry(buckets[min].first());
    }

    /**
     * Drops the buckets; the queue is not used afterwards.
     */
    public void release() {
        buckets = null;
        size = 0;
    }
}
