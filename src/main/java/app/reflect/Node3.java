/*
 * Holds a per-element values array plus parent and next links; allocate replaces the array with
 * num fresh null slots.
 */
package app.reflect;

class Node3 {
    protected Node3() {
    }

    Node3(int num) {
	this.allocate(num); 
    }

    Object[] values;

    void allocate(int num) { 
	this.values = new Object[num]; 
    }

    Node3 parent;
    Node3 next;

    Node3 getParent() { return parent; }
    Node3 getNext() { return next; }

    void setParent(Node3 parent) { this.parent = parent; }
    void setNext(Node3 next) { this.next = next; }
}
