package app.layout.routing.edges.shapes;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): questions on the shape
 * tree.
 */
public final class ShapeUtil {

  private ShapeUtil() {
  }

  /**
   * Returns the innermost shape that both shapes are, or are nested in; a shape counts as its own
   * ancestor.
   */
  public static Shape commonAncestor(Shape a, Shape b) {
    Set ancestors = new HashSet();
    for (Shape s = a; s != null; s = s.getParent()) {
      ancestors.add(s);
    }
    for (Shape s = b; s != null; s = s.getParent()) {
      if (ancestors.contains(s)) {
        return s;
      }
    }
    return null;
  }
}
