package app.graph.layout;

import app.graph.pairs.Vertex;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.EdgeChain;
import app.reflect.EdgeSet;
import app.reflect.ListEntry;
import app.reflect.Node2;

/**
 * A layer segment that keeps its nodes in order. Each node's Adjustable, found through
 * layerGraph.adjustables, is owned by this layer, and its rank is meant to equal the node's
 * position in nodes.
 */
final class NodeLayer implements Segment {

    int index;

    Vertex layer;

    EdgeList nodes;
    
    byte side;
    
    EdgeChain bends;

    private final LayerGraph layerGraph;

    public void commit() {
		// A negative index means the layer has no place yet. getIndex refreshes the graph first
		// when it is dirty, so the value passed on can differ from the field.
		if (index < 0)
			throw new IllegalStateException();
		layerGraph.placeLayer(getIndex());
    }

    public NodeLayer(LayerGraph layerGraph, byte side, int index) {
        this.layerGraph = layerGraph;
        this.layer = null;
        this.nodes = new EdgeList();
        this.bends = new EdgeChain();
        this.index = index;
        this.side = side;
    }

    public Vertex getLayer() {
        return layer;
    }

    public void setLayer(Vertex layer) {
        this.layer = layer;
    }

    public void addNode(Node2 node) {
        Adjustable adjustable = ((Adjustable) layerGraph.adjustables.getNodeRecord(node));
        adjustable.setOwner(this);
        // The rank is read before the add, so it matches the new position: the first node gets 0.
        adjustable.setRank(nodes.size());
        nodes.add(node);
    }

    public int getIndex() {
		
		if(layerGraph.dirty)
			layerGraph.refresh();
		
        return index;
    }

    public EdgeList getNodes() {
        return nodes;
    }

    public byte getSide() {
        return side;
    }

    public void reorderNodes(EdgeSet nodes) {
		boolean abort = GlobalFlags.ABORT;
		// The entries are overwritten in place, so the two lists must be the same length.
		if (nodes.size() != this.nodes.size())
			throw new IllegalArgumentException();

		ListEntry target = this.nodes.head();
		int i = 0;

		for (ListEntry source = nodes.head(); source != null;i++) {
			Node2 node = (Node2) source.getValue();

			target.setValue(node);
			((Adjustable) this.layerGraph.adjustables.getNodeRecord(node)).setRank(i);
			source = source.getNext();

			target = target.getNext();
			// When GlobalFlags.ABORT is set on entry, only the first entry is rewritten.
			if (abort)
				break;

		}
	}

    /**
     * Removes every entry identical to node. The nodes that stay are ranked again from 0 with no
     * gaps.
     */
    public void removeNode(Node2 node) {
		boolean abort = GlobalFlags.ABORT;
		int i = 0;
		ListEntry entry = nodes.head();

		while (entry != null) {
			Node2 v = (Node2) entry.getValue();

			if (v == node) {
				nodes.removeEntry(entry);
			} else {
				((Adjustable) layerGraph.adjustables.getNodeRecord(v)).setRank(i);
				i++;
			}

			entry = entry.getNext();
			if (abort)
				break;
		}
	}

    public EdgeChain getBends() {
        return bends;
    }

    public void addBend(Edge2 bend) {
        bends.add(bend);
    }

}
