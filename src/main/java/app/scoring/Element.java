package app.scoring;

import app.geom.LabelGeometry;
import app.geom.Rect;
import app.geom.Shaped;
import layout.Event;

/**
 * Simple class builds a representation of an element (node, edge, port or
 * label) on which scoring operations should be applied. The class has trivial
 * constructors and no hashcode or equality method
 */
class Element implements Shaped {
  static final byte KIND_NODE = 0;
  static final byte KIND_EDGE = 1;
  static final byte KIND_PORT = 2;
  static final byte KIND_LABEL = 3;

  /**
   * Constructor sets the element's value, parent and kind
   * 
   * @param value the scene element this row represents
   * @param parent shaped object that surrounds this element
   * @param kind type of scene element this represents
   */
  Element(final Object value, final Shaped parent, final byte kind) {
    super();
    this.value = value;
    this.parent = parent;
    this.kind = kind;

    // Elements built this way have a null edge and a null shape.
    edge = null;
  }

  /*
   * Constructor that associates an event and uses its bounds as parent
   */
  Element(final Object value, final Event edge, final byte kind) {
    super();
    this.value = value;
    this.edge = edge;
    // The event must not be null, since its bounds become the parent.
    this.parent = edge.getBounds();
    this.kind = kind;
  }

  /*
   * Specialized constructor allows label geometry info
   */
  public Element(final Object value, final Event edge, final byte kind, final LabelGeometry pShape) {
    this(value, edge, kind);
    shape = pShape;
    // The shape's bounds replace the event's bounds as the parent, so pShape must not be null.
    parent = shape.getBounds();
  }

  /*
   * Accessors
   */
  public Object getValue() {
    return value;
  }

  public Shaped getParent() {
    return parent;
  }

  public byte getKind() {
    return kind;
  }

  public Event getEdge() {
    return edge;
  }

  /*
   * (non-Javadoc)
   * 
   * @see app.geom.Shaped#getBounds()
   */
  public Rect getBounds() {
    // Bounds are delegated, so the parent must be non-null whenever bounds are read.
    return parent.getBounds();
  }

  /**
   * Returns the label geometry, if any, associated with this element.
   * @return label geometry passed to the constructor, or null
   */
  public LabelGeometry getShape() {
    return shape;
  }

  private Event edge;
  private Object value;
  private byte kind;
  private Shaped parent;
  private LabelGeometry shape;
}
