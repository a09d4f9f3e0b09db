package app.layout.routing;

import app.reflect.Edge2;
import layout.Graph2;

import java.util.ArrayList;
import java.util.List;

/**
 * How the edge from a parent to one child is routed: the connectors it passes, from the child's
 * side to the parent's, or the parent's side it leaves by (connectTop, connectBottom), and its
 * rank among the edges. Applying it hands it to the child's box; the parent's builder routes the
 * edge when it arranges the subtree.
 */
class ChildPlacement {

    private final Edge2 edge;
    private final PathBuilder child;
    private final List connectors = new ArrayList();
    /**
     * Rank and offset stay 0 until they are set.
     */
    private int rank;
    private double offset;
    /**
     * -1 means that no side has been chosen yet.
     */
    private int side = -1;

    ChildPlacement(Orientation orientation, Graph2 graph, Edge2 edge, PathBuilder child) {
        this.edge = edge;
        this.child = child;
    }

    /**
     * Adds a connector after those set before.
     */
    void setConnector(ChildConnector connector) {
        // Order matters: connectors run from the child's side to the parent's, so the child's
        // connector goes in first.
        connectors.add(connector);
    }

    List getConnectors() {
        return connectors;
    }

    void setRank(int rank) {
        this.rank = rank;
    }

    void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * The parent's side the edge leaves by: 0 top, 2 bottom.
     */
    void setSide(int side) {
        this.side = side;
    }

    /**
     * For a child put below a line (PathBuilder.shift): the edge leaves by the parent's bottom.
     */
    void connectTop(int rank) {
        side = 2;
        this.rank = rank;
    }

    /**
     * For a child put above a line (PathBuilder.alignBottom): the edge leaves by the parent's top.
     */
    void connectBottom(int rank) {
        side = 0;
        this.rank = rank;
    }

    double getOffset() {
        return offset;
    }

    int getSide() {
        return side;
    }

    Edge2 getEdge() {
        return edge;
    }

    void apply() {
        // Replaces any placement the child's box held before.
        child.getNodeBox().placement = this;
    }
}
