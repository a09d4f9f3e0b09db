package graph.traversal;

import app.reflect.Attributes;
import app.reflect.Node2;

import java.util.Iterator;

abstract class TraversalBase {
   Attributes root;
   
   TraversalBase() {
   }
   
   TraversalBase(Attributes root) {
      // setRoot calls init, so subclass init runs before subclass constructor bodies and sees
      // their fields unset.
      setRoot(root);
   }

   // ---- void setRoot(Attributes) ---------------------------------------
   void setRoot(Attributes attributes) {
      this.root = attributes;
      // init runs on every new root, letting subclasses rebuild state derived from it.
      init();
   }     

   // ---- init() ---------------------------------------------------------
   // Called each time a new root has been set.
   
   protected abstract void init();

   // ---- Iterator edgeIterator(Node2) -----------------------------------
   abstract Iterator edgeIterator(Node2 node);

   // ---- Iterator nodeIterator() ----------------------------------------
   abstract Iterator nodeIterator();

}
