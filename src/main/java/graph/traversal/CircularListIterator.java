/*
 * Iterates over a CircularList by moving a cursor along next links from the sentinel and returning
 * each node's element. remove unlinks the node last returned and steps the cursor back, so the
 * next call continues with the node after it.
 */
package graph.traversal;

import java.util.Iterator;

	class CircularListIterator implements Iterator {
	                                           
	  // Variables
	  private final CircularList circularList;  // the list over which to iterate
	  ListNode cursor;                          // the node returned last; starts at the sentinel
	                                        
	  CircularListIterator(CircularList v) {
	    this.circularList = v;
	    this.cursor = v.sentinel;                                         
	  }                                           
	  
	  // ---- boolean hasNext( ) ---------------------------------------------------
	  
	  @Override
	  public boolean hasNext() {                              
	    return cursor.next != this.circularList.sentinel;    
	  }
	  
	  // ---- Object next( ) ---------------------------------------------------      
	  
	  public Object next() {                                                                      
	    // If hasNext is false, the cursor lands on the sentinel and its null element is returned
	    // instead of an exception being thrown.
	    cursor = cursor.next;                                                                                  
	    return cursor.getElement();
	  }
	  
	  // ---- remove( ) ------------------------------------------------------------
	
	  public void remove() {
	    // Must follow a call to next; right after construction the cursor is the sentinel, which
	    // would then be unlinked.
	    ListNode prev = cursor.prev;
	    cursor.unlink();
	    cursor = prev;
	  }   

	}                                   // end of class declaration
