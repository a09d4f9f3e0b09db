package app.geom;

/**
 * Visitor of pairs of items, such as the pairs of shapes whose boxes meet.
 */
public interface PairVisitor {

  void visit(Object first, Object second);
}
