package graph.traversal;

	class ListNode {
	  // Variables
	  Element2 element;                          // element referenced by this node
	  ListNode next;
	  ListNode prev;
	  
	  ListNode(Element2 element, ListNode next, ListNode prev) {
	    this.element = element;
	    this.next = next;
	    this.prev = prev;
	  } // end ListNode(Element2, ListNode, ListNode)
	  
	  // ---- Element2 getElement() ------------------------------------------------
	  
	  Element2 getElement() {
	    return element;
	  } // end getElement()
	  
	  // ---- void setNext(ListNode) -----------------------------------------------
	  
	  void setNext(ListNode next) {
	    this.next = next;
	  } // end setNext(ListNode)
	  
	  // ---- void setPrev(ListNode) -----------------------------------------------
	  
	  void setPrev(ListNode prev) {
	    this.prev = prev;
	  } // end setPrev(ListNode)
	  
	  // ---- ListNode nextNode() --------------------------------------------------
	  
	  ListNode nextNode() {
	    return next;
	  } // end nextNode()
	  
	  // ---- ListNode prevNode() --------------------------------------------------
	  
	  ListNode prevNode() {
	    return prev;
	  } // end prevNode()
	  
	  // ---- void unlink() --------------------------------------------------------
	  
	  void unlink() {
	    // The node keeps its own links, which lets an iterator step back through prev after
	    // removal.
	    next.setPrev(prev);
	    prev.setNext(next);
	  } // end unlink()
	
	  // ---- void spliceAfter(CircularList) -----------------------------------------
	  
	  void spliceAfter(CircularList v) {
	    // An empty list is skipped, or its sentinel would be spliced in as an element.
	    if (!v.isEmpty()) {
	      next.setPrev(v.lastNode());
	      v.lastNode().setNext(next);
	      setNext(v.firstNode());
	      v.firstNode().setPrev(this);    
	    }
	  } // end spliceAfter(CircularList)
	  
	  // ---- void insertAfterNode(ListNode) ---------------------------------------
	  
	  void insertAfterNode(ListNode link) {
	    // The new node's links are set before its neighbours point to it, so this.next is still
	    // the old successor.
	    link.setNext(this.next);
	    link.setPrev(this);
	    this.next.setPrev(link);
	    this.setNext(link);
	  } // end insertAfterNode(ListNode)
	  
	  // ---- ListNode insertAfter(Element2) ---------------------------------------
	  
	  ListNode insertAfter(Element2 elem) {
	    // The new node is built already linked to both neighbours; only they need updating.
	    ListNode link = new ListNode(elem, this.next, this);
	    this.next.setPrev(link);
	    this.setNext(link);
	    return link;
	  } // end insertAfter(Element2)
	}
