package app.layout.routing.edges.shapes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): a shape in the tree of
 * nested node shapes; a shape with nested shapes is a group.
 */
public class Shape implements ShapeNode {

  private Shape parent;

  private final List children = new ArrayList();

  public Shape getParent() {
    return parent;
  }

  /** Nests the child in this shape. */
  public void addChild(Shape child) {
    child.parent = this;
    children.add(child);
  }

  /** Returns a copy of the nested shapes, in the order they were added. */
  public List getChildren() {
    return new ArrayList(children);
  }

  public boolean isRoot() {
    return parent == null;
  }

  public boolean isGroup() {
    return !children.isEmpty();
  }
}
