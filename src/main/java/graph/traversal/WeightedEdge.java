package graph.traversal;

/**
 * An edge without labels that carries an integer weight which can be set.
 */

public class WeightedEdge extends Edge {

  /**
   * A plain Edge weighs 1; this field replaces that through getWeight.
   */
  int weight;

  /**
   * The class constructor.
   * 
   * @param from edge source
   * @param to edge sink
   * @param weight edge weight
   */
  public WeightedEdge(Node from, Node to, int weight) {
    super(from, to);
    this.weight = weight;
  }

  /**
   * Gets the edge weight.
   * 
   * @return edge's weight
   */
  int getWeight() {
    return weight;
  }

  /**
   * Sets the edge's weight.
   * 
   * @param weight edge's weight
   */
  void setWeight(int weight) {
    this.weight = weight;
  }

  /**
   * Weighted edges are built without labels, so they report none and are never pending.
   */
  @Override
  boolean hasNoLabels() {
    return true;
  }

  @Override
  boolean isPending() {
    return false;
  }

}
