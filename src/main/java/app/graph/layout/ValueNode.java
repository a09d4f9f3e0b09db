/*
 * Type 6 layout node that holds any value for getValue; the node argument to the constructor is
 * not kept.
 */
package app.graph.layout;

import app.reflect.Node2;

class ValueNode extends AbstractLayoutNode {

	private Object value;
	
	ValueNode(Node2 edge, Object value, LayoutAttributes attrs) {
		super(null, attrs);
		this.value = value;
	}
	
	public Object getValue() {
		return value;
	}
	
	public byte getType() {
		return 6;
	}
}
