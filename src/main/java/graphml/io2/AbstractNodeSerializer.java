package graphml.io2;

import layout.Graph2;
import layout.Shape;
import app.reflect.Attributes;
import app.reflect.Node2;

import org.w3c.dom.Node;

/**
 * This class is responsible for reading and writing the geometry of nodes.
 */
public abstract class AbstractNodeSerializer implements ReadHandler, WriteHandler {

  protected AbstractNodeSerializer() {
  }

  /**
   * Returns the element type for the current namespace, e.g. "DefaultNode".
   *
   * @return The element type for the current namespace.
   */
  public abstract String getTypeName();

  /**
   * Returns the namespace for this node type, e.g. "http://www.yworks.com/xml/graphml".
   *
   * @return The namespace for this node type.
   */
  public abstract String getNamespace();

  /**
   * Returns the value passed first when the element is started; may be <code>null</code>.
   *
   * @return The first value passed when the element is started.
   */
  public abstract String getSchemaLocation();

  /**
   * Searches the node to be read for occurence of a "Geometry" node, and
   * reads the node's geometry.
   */
  public void read(ReadRequest request) throws XmlParseException {
    Class raClass = request.getTargetClass();
    Node node = request.getNode();
    // The target class is cached in a static field.
    if (nodeClass == null) {
      nodeClass = Shape.class;
    }
    // Only requests that target exactly this class are handled; subclasses do not match. Any other
    // request returns without setting a result.
    if (raClass != nodeClass) {
      return;
    }
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }
    // Only the element of this type name in this namespace is read.
    if (!getTypeName().equals(node.getLocalName()) || !getNamespace().equals(node.getNamespaceURI())) {
      return;
    }

    ParseContext context = request.getContext();
    // Reuses the graph's own shape when the owner is a Node2 and the attributes are a Graph2;
    // otherwise a detached Graph2.Box is filled.
    Shape nr = createNode(context);

    readGeometryChildren(nr, node, context);

    request.setResult(nr);
  }

  void readGeometryChildren(Shape nr, Node node, ParseContext context) {
    // The counter is read once on entry. If it is nonzero, the loop stops after the first child
    // node of any type, so later Geometry elements are never read.
    int count = GraphMLHandlerSet.counter;
    String namespace = getNamespace();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        if (namespace.equals(child.getNamespaceURI())) {
          String name = child.getLocalName();
          // Every matching Geometry child in this namespace is applied in order, so a later one
          // overrides the values set by an earlier one.
          if ("Geometry".equals(name)) {
            GeometryIO.readNodeGeometry(child, nr);
          }
        }
      }
      if (count != 0) {
        break;
      }
    }
  }

  Shape createNode(ParseContext context) {
    Object data = context.getOwner();
    Attributes graphData = context.getAttributes();
    if (data instanceof Node2 && graphData instanceof Graph2) {
      Graph2 graph = (Graph2)graphData;
      return graph.getShape((Node2)data);
    } else {
      return new Graph2.Box();
    }
  }

  /**
   * Checks if the written object is appropriate for this writer and if
   * so writes its data.
   */
  public void write(WriteRequest request) throws WriteException {
    Object data = request.getObject();
    if (data instanceof Shape) {
      writeNode((Shape)data, request.getWriter(), request.getContext());
      request.setWritten(true);
    }
  }

  /**
   * Writes the element of this node type containing the geometry tag.
   *
   * @param node The node containing geometric data.
   * @param linkWriter The writer to write to.
   * @param context The current context.
   */
  void writeNode(Shape node, Link linkWriter, WriteContext context) {
    // Opens the type element, writes the Geometry element inside it, then closes it; the start and
    // end calls must stay paired.
    linkWriter.write(getSchemaLocation(), getTypeName(), getNamespace());
    GeometryIO.writeNodeGeometry(linkWriter, node);
    linkWriter.end();
  }

  /**
   * Lazily filled cache for the node class. Assignment is unsynchronized, so concurrent first
   * calls may both load it, which yields the same class.
   */
  static Class nodeClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
