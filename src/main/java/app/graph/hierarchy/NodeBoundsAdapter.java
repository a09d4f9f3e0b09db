/*
 * Exposes a GroupNode as a BoundedItem. Bounds and insets are read from the node's host when it
 * has one, and from the node itself otherwise. Selection state lives in the node's boundsSelected
 * field.
 */
package app.graph.hierarchy;

import app.geom.Insets2;
import app.reflect.Node2;

import java.awt.geom.Rectangle2D;

/** Adapts a group node to the BoundedItem interface. */
final class NodeBoundsAdapter implements BoundedItem {
	final GroupNode node;

	public void setSelected( boolean selected ) {
		int flag = GroupManager.flowGuard;
		// Only an off-to-on change for an unlocked node with children records overflow and
		// refreshes the host; every other case just stores the flag.
		if (!this.node.boundsSelected && selected) {
			if (!this.node.isLocked() && !this.hasNoVisibleParent()) {
				GroupLayoutNodeHost host = this.node.getHost();
				Rectangle2D bounds = host.getBoundsFor(this.node);
				double maxX = bounds.getX() + bounds.getWidth();
				// Example: bounds x=10 and width=100 give maxX=110; a node at x=5 with width=120
				// gets rightOverflow 15 and leftOverflow 5.
				double maxY = bounds.getY() + bounds.getHeight();
				// record how far the node reaches past each side of the bounds
				this.node.rightOverflow = 
							  this.node.getX() + this.node.getWidth() > maxX 
							  ? this.node.getX() + this.node.getWidth() 
								- maxX : 0.0D;
				this.node.topOverflow = 
							  this.node.getY() < bounds.getY() 
							  ? bounds.getY() - this.node.getY() : 0.0D;
				this.node.bottomOverflow = 
							  this.node.getY() + this.node.getHeight() 
							  > maxY ? this.node.getY() + this.node.getHeight() 
								- maxY : 0.0D;
				this.node.leftOverflow = 
							  this.node.getX() < bounds.getX() 
							  ? bounds.getX() - this.node.getX() : 0.0D;
				this.node.boundsSelected = selected;
				host.refresh(this.node);
				if (flag == 0) {
					return;
				}
			}

			this.node.boundsSelected = selected;
			if (flag == 0) {
				return;
			}
		}

		this.node.boundsSelected = selected;
	}

	public boolean isBoundsSelected() {
		return this.node.boundsSelected;
	}

	public boolean isSelectable() {
		return this.node.isEnabled() 
			   && !this.node.isLocked();
	}

	public Rectangle2D getBounds() {
		GroupLayoutNodeHost host = this.node.getHost();
		if (host != null) {
			return host.getBoundsFor(this.node);
		} else {
			// Starts with width and height -1, an empty rectangle, and is then handed to
			// fillBounds.
			Rectangle2D.Double bounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
			this.node.fillBounds(bounds);
			return bounds;
		}
	}

	public void setLocation( Insets2 location ) {
		this.node.applyInsets(location);
	}

	public Insets2 getLocation() {
		GroupLayoutNodeHost host = this.node.getHost();
		// Without a host the location is zero insets on every side.
		return host != null 
				? host.getInsetsFor(this.node) 
				: new Insets2(0.0D, 0.0D, 0.0D, 0.0D);
	}

	/**
	 * True when the node has no anchor, when its graph has no GroupManager, or when the anchor has
	 * no children.
	 */
	private boolean hasNoVisibleParent() {
		Node2 anchor = this.node.getNode();
		if (anchor == null) {
			return true;
		} else {
			GroupManager manager = this.getHierarchy();
			return manager == null 
				   || !manager.getChildren(anchor).ok();
		}
	}

	private GroupManager getHierarchy() {
		Node2 anchor = this.node.getNode();
		return anchor == null 
			   ? null 
			   : GroupManager.managerOf(anchor.getGraph());
	}

	public NodeBoundsAdapter(GroupNode node) {
		this.node = node;
	}
}
