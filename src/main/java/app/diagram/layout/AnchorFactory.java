/*
 * Interface for building an Anchor from a view, an x/y point and a hit result.
 */
package app.diagram.layout;

public interface AnchorFactory {

    Anchor createAnchor(Graph2DView node, double x, double y, HitInfo port);
}
