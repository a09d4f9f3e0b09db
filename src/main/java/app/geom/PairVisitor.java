package app.geom;

/**
 * Is handed pairs of objects, such as the pieces of routes that may meet.
 */
public interface PairVisitor {

  void visit(Object o1, Object o2);
}
