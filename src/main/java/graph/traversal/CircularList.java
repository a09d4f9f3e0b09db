/*
 * A circular doubly linked list of Element2 values held together by a sentinel node whose element
 * is null. The first node is sentinel.next and the last is sentinel.prev, and an empty list has
 * the sentinel pointing at itself. Adding, linking and splicing all go through ListNode methods
 * called on the sentinel (front) or the last node (back), so an empty list needs no special case.
 * CircularListIterator walks the nodes starting from the sentinel, and reverse swaps the links of
 * every node in place.
 */
package graph.traversal;

import java.util.Iterator;

   class CircularList {
      // Variables
      ListNode sentinel;                       // linked list sentinel
      // ---- CircularList( ) --------------------------------------------------
      CircularList () {
         // Pointing the sentinel at itself makes the list empty and lets inserts at the front and
         // the back work the same way.
         sentinel = new ListNode (null, null, null);      
         sentinel.setNext (sentinel);  
         sentinel.setPrev (sentinel);  
      }
      // ---- boolean isEmpty( ) ----------------------------------------------- 
      boolean isEmpty() {
         try {
            return sentinel.next == sentinel;
         } 
         catch (RuntimeException e) {
            throw e;
         }
      }
      // ---- Iterator iterator( ) ---------------------------------------------
      
      /**
       * Returns an iterator over the list
       *
       * @return an iterator over the list
       */
      public Iterator iterator() {
         return new CircularListIterator(this);
      }
      
      // ---- ListNode addLast(Element2) ---------------------------------------
      ListNode addLast(Element2 elem) {
         // Inserting after the last node (the sentinel itself when the list is empty) makes the
         // new node the last; the new ListNode is returned.
         return this.sentinel.prev.insertAfter(elem);
          // create a new node with given element
      }
      // ---- void linkLast(ListNode) ------------------------------------------
      void linkLast(ListNode node) {
         // The node's own links are overwritten, not unlinked first, so it must already be
         // detached from any list.
         this.lastNode().insertAfterNode(node);
      }
      // ---- ListNode addFirst(Element2) --------------------------------------
      ListNode addFirst(Element2 elem) {
         
         return this.sentinel.insertAfter(elem);
          // create a new node with given element
      }
      // ---- void linkFirst(ListNode) -----------------------------------------
      void linkFirst(ListNode node) {
         this.sentinel.insertAfterNode(node);
      }                    

      // ---- void appendAll(CircularList) -----------------------------------------
      void appendAll(CircularList v) {
         // Moves v's nodes in after the last node without copying them; v's sentinel keeps its old
         // links, so v is not to be used afterwards. An empty v changes nothing.
         lastNode().spliceAfter(v);                                          
      }      
      
      // ---- void prependAll(CircularList) ----------------------------------------
      void prependAll(CircularList v) {
         this.sentinel.spliceAfter(v);                                          
      }      
        
      // ---- void appendReversed(CircularList) -------------------------------------------------
      void appendReversed(CircularList v) {
         v.reverse();
         appendAll(v);
      }
      // ---- void prependReversed(CircularList) -------------------------------------------------
      void prependReversed(CircularList v) {                  
         v.reverse();
         prependAll(v);
      }
      // ---- ListNode firstNode( ) --------------------------------------------
       ListNode firstNode ( )  {
          return this.sentinel.next;
       }
      // ---- ListNode lastNode( ) ---------------------------------------------
       ListNode lastNode ( )  {
          return this.sentinel.prev;
       }
      // ---- Element2 removeFirst( ) ------------------------------------------
      Element2 removeFirst ( )  {
         ListNode node = this.sentinel.next;
         // On an empty list the sentinel itself would be unlinked, so this case throws instead.
         if(node != this.sentinel) {
            Element2 el = node.getElement();
            node.unlink();
            return el;
         }
         else
         {
            throw new RuntimeException ("List is empty! Cannot remove any elements!");
         }
      }
      // ---- Element2 removeLast( ) ----------------------------------------
      Element2 removeLast ( )  {
         ListNode node = this.sentinel.prev;
         if(node != this.sentinel) {
            Element2 el = node.getElement();
            node.unlink();
            return el;
         }
         else
         {
            throw new RuntimeException ("List is empty! Cannot remove any elements!");
         }
      }  
      // ---- Element2 getFirst( ) --------------------------------------------
       Element2 getFirst ( )  {
          // On an empty list this returns the sentinel's null element rather than throwing.
          return this.sentinel.next.getElement();
       }
      // ---- Element2 getLast( ) ---------------------------------------------
       Element2 getLast ( )  {
          return this.sentinel.prev.getElement();
       }
      
      // ---- void reverse() -----------------------------------------------        
      void reverse() {
         // Swaps next and prev on every node, the sentinel included, and walks on through the old
         // next link, which is now held in prev. For sentinel S with nodes A and B, S gets next B,
         // A gets next S and prev B, and B gets next A; the walk then stops back at S, giving S,
         // B, A.
         ListNode node = this.sentinel, next=null;
         do {                                                       
            next = node.nextNode();
            node.setNext(node.prevNode());
            node.setPrev(next);
            
            node = node.prevNode();
         } while (node != this.sentinel);
      }            
      
      // ---- String toString() --------------------------------------------
      public String toString() {
         String result = "[";     
         for (Iterator i = iterator(); i.hasNext();) {
            // This is a reference comparison: result is the "[" literal only before the first
            // element, so the separator starts at the second element, and elements x and y give
            // "[(x), (y)]".
            if (result != "[")
            result += ", ";
            result += "(" + i.next().toString() +  ")";                           
         }
         result += "]";
         return result;         
      }
   }
