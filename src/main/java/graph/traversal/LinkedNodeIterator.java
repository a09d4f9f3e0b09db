/*
 * Iterates over an XorList by keeping a pair of links, previous and current, and stepping with
 * current.otherLink(previous). It starts at the list's sentinel and ends when the next step would
 * reach the sentinel again. next returns the value of the link it stepped onto.
 */
package graph.traversal;

import java.util.Iterator;

   class LinkedNodeIterator implements Iterator {
                                       
      // Variables          
      private final XorList list;
      XorLink previous;                          // the link visited before current
      XorLink current;
      
      LinkedNodeIterator(XorList list) {
         this.list = list;
         this.current = XorList.sentinel(this.list);
         // Taking the sentinel's link other than the first node as previous makes the first step
         // from the sentinel reach the first node.
         this.previous = this.current.otherLink(XorList.firstNode(this.list));
      }                      
      
      // ---- boolean hasNext( ) ---------------------------------------------------
      
      @Override
      public boolean hasNext() {                              
         return this.current.otherLink(this.previous) != XorList.sentinel(this.list);    
      }
      
      // ---- Object next( ) ---------------------------------------------------      
      
      public Object next() {                                                                      
         XorLink node = this.current;
   	   this.current = this.current.otherLink(this.previous);
         
         this.previous = node;
         
         return this.current.getValue();
      }
      
      // ---- remove( ) ------------------------------------------------------------
      
      public void remove() {
         // Moves the pair back one step, so current becomes the link before the one last returned,
         // and then unlinks that returned link; the following next continues past it.
         XorLink old = this.previous;
         this.previous = this.previous.otherLink(this.current);
         this.current = old;
         this.current.otherLink(this.previous).unlink();
      }   
   
   }                                   // end of class declaration
