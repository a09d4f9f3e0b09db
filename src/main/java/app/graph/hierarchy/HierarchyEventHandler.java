/*
 * Switches a node's realizer between its group and folder styles when the hierarchy reports a
 * state change. A STATE_CHANGING event is expected before the matching STATE_CHANGED: it records
 * whether the node was normal, and STATE_CHANGED then applies the style.
 */
package app.graph.hierarchy;

import app.diagram.layout.BaseRealizer;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.Graph2D;
import app.reflect.Node2;

/** Keeps a node's container style in step with its group or folder state
 *  when the hierarchy reports a change.
 */
public class HierarchyEventHandler implements GraphEventListener {
	/**
	 * Defaults to false; when true, the selection read before a style switch is set again on the
	 * node's graph.
	 */
	boolean enabled;
    /**
     * Holds whether the node in the last STATE_CHANGING event was a normal node.
     */
    boolean reroutePorts = true;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /** 
     * Called for hierarchy notifications.
     */
    public void handleEvent( GroupEvent e ) {
        int flag = GroupManager.flowGuard;
        GroupManager hier = (GroupManager) e.getSource();
        if (e.getType() == GroupEvent.STATE_CHANGING) {
            // A false value makes the following STATE_CHANGED event copy the group style's size onto the
            // folder style.
            this.reroutePorts = hier.isNormalNode((Node2)e.getData());
            if (flag == 0) {
                return;
            }
        }

        if (e.getType() == GroupEvent.STATE_CHANGED) {
            Node2 node = (Node2)e.getData();
            NodeRealizer style = ((Graph2D)node.getGraph()).getRealizer(node);
            // Normal nodes are left untouched.
            if (!hier.isNormalNode(node)) {
                if (style instanceof GroupLayoutNode) {
                    ((GroupLayoutNode)style).setClosed(hier.hasInnerGraph(node));
                } 
				else if (style instanceof BaseRealizer) {
					BaseRealizer container = (BaseRealizer)style;
					// Read before setActiveStyle so that it can be reapplied to the graph after
					// the switch.
					boolean selected = container.isSelected();
					NodeRealizer state;
					// Group nodes get style 0, opened; all other nodes get style 1, closed.
					if (hier.isGroupNode(node)) {
						state = container.getStyle(0);
						container.setActiveStyle(state);
						if (this.getEnabled()) {
							((Graph2D)node.getGraph()).setSelected(node, selected);
						}

						if (state instanceof GroupLayoutNode) {
							((GroupLayoutNode)state).setClosed(false);
						}
					} 
					else {
						state = container.getStyle(1);
						container.setActiveStyle(state);
						if (this.getEnabled()) {
							((Graph2D)node.getGraph()).setSelected(node, selected);
						}

						if (!this.reroutePorts) {
							state.setSize(container.getStyle(0).getWidth(),
								 container.getStyle(0).getHeight());
						}

						if (state instanceof GroupLayoutNode) {
							((GroupLayoutNode)state).setClosed(true);
						}
					}
				}
			}
		}
    }

}
