/*
 * Wraps a StemMetric and forwards every query to it, except isFlagged, which returns the boolean
 * fixed at construction. The Entry operations setSwapped and withFlags reach the wrapped object
 * only when it also implements Entry.
 */
package app.graph.layout;

import java.util.Collection;
import app.reflect.Node2;
import app.reflect.Edge2;
import layout.EdgeFlags;

class ForwardingView implements StemMetric, Entry  {

	private final StemMetric delegate;
	private final boolean flag;
	
	ForwardingView(StemMetric delegate, boolean f) {
		this.delegate = delegate;
		this.flag = f;
	}
	
	public byte getType() {
		return delegate.getType();
	}

	public Node2 getNode() {
		return delegate.getNode();
	}

	public Edge2 getEdge() {
		return delegate.getEdge();
	}

	public EdgeFlags getSourceFlags() {
		return delegate.getSourceFlags();
	}

	public Collection getSourceCandidates() {
		return delegate.getSourceCandidates();
	}

	public EdgeFlags getTargetFlags() {
		return delegate.getTargetFlags();
	}

	public Collection getTargetCandidates() {
		return delegate.getTargetCandidates();
	}

	public Object getSourceGroupId() {
		return delegate.getSourceGroupId();
	}

	public Object getTargetGroupId() {
		return delegate.getTargetGroupId();
	}

	public Object getGroupId() {
		return delegate.getGroupId();
	}

	public boolean isReversed() {
		return delegate.isReversed();
	}

	/**
	 * Not forwarded: the value comes from the constructor, so one metric can be viewed with either
	 * flag.
	 */
	public boolean isFlagged() {
		return flag;
	}

	public NodeLayoutConfig getConfig() {
		return delegate.getConfig();
	}

	public void setUpdated(boolean b) {
		delegate.setUpdated(b);
	}

	public boolean isUpdated() {
		return delegate.isUpdated();
	}

	public layout.Hint getPortInfo() {
		return delegate.getPortInfo();
	}

	/**
	 * Does nothing when the delegate is not an Entry.
	 */
	public void setSwapped(boolean b) {
		if (delegate instanceof Entry) {
			((Entry)delegate).setSwapped(b);
		}
	}

	/**
	 * Returns null when the delegate is not an Entry, so callers must handle a null result.
	 */
	public StemMetric withFlags(boolean b, EdgeFlags flags) {
		if (delegate instanceof Entry) {
			return ((Entry)delegate).withFlags(b, flags);
		}
		return null;
	}
	
	
}
