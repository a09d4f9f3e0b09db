package app.layout.planar;

/**
 * Stand-in (plain, for the planarizing part of the orthogonal layout core that the tree lacks): a
 * node that the planar graph inserts, such as a crossing.
 */
public class PlanarNode {
}
