package graphml.io2;

import layout.Graph2;
import layout.PointList;
import app.reflect.Attributes;
import app.reflect.Edge2;

import org.w3c.dom.Node;

/**
 * This class is responsible for reading and writing the path of edges.
 */
public abstract class AbstractEdgeSerializer implements ReadHandler, WriteHandler {

  protected AbstractEdgeSerializer() {
  }

  /**
   * Returns the element type for the current namespace, e.g. "DefaultEdge".
   *
   * @return The element type for the current namespace.
   */
  public abstract String getTypeName();

  /**
   * Returns the namespace for this edge type, e.g. "http://www.yworks.com/xml/graphml".
   *
   * @return The namespace for this edge type.
   */
  public abstract String getNamespace();

  /**
   * Returns the value passed first when the element is started; may be <code>null</code>.
   *
   * @return The first value passed when the element is started.
   */
  public abstract String getSchemaLocation();

  /**
   * Searches the edge to be read for occurence of a "Path" node, and reads the
   * edge's path data.
   */
  public void read(ReadRequest request) throws XmlParseException {
    Class reaClass = request.getTargetClass();
    Node node = request.getNode();
    // The target class is cached in a static field.
    if (edgeClass == null) {
      edgeClass = PointList.class;
    }
    // Only requests that target exactly this class are handled. Any other request returns without
    // setting a result.
    if (reaClass != edgeClass) {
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
    // Reuses the graph's own edge path when the owner is an Edge2 and the attributes are a Graph2;
    // otherwise a detached PointList is filled.
    PointList path = createEdge(context);
    readPathChildren(path, node, context);
    request.setResult(path);
  }

  void readPathChildren(PointList path, Node node, ParseContext context) {
    // If the counter is nonzero, only the first child node is examined.
    int count = GraphMLHandlerSet.counter;
    String namespace = getNamespace();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        // Every matching Path child is read in turn, so a second Path adds its control points to
        // the ones already read.
        if (namespace.equals(child.getNamespaceURI()) && "Path".equals(child.getLocalName())) {
          GeometryIO.readEdgePath(child, path);
        }
      }
      if (count != 0) {
        break;
      }
    }
  }

  PointList createEdge(ParseContext context) {
    Object data = context.getOwner();
    Attributes graphData = context.getAttributes();
    if (data instanceof Edge2 && graphData instanceof Graph2) {
      Graph2 graph = (Graph2)graphData;
      return (PointList) graph.getBendPoints((Edge2)data);
    } else {
      return new PointList();
    }
  }

  /**
   * Checks if the path is appropriate for this writer and if so writes its data.
   */
  public void write(WriteRequest request) throws WriteException {
    Object data = request.getObject();
    if (data instanceof PointList) {
      writeEdge((PointList)data, request.getWriter(), request.getContext());
      request.setWritten(true);
    }
  }

  void writeEdge(PointList path, Link linkWriter, WriteContext context) {
    // Opens the type element, writes the Path element inside it, then closes it; the start and end
    // calls must stay paired.
    linkWriter.write(getSchemaLocation(), getTypeName(), getNamespace());
    GeometryIO.writeEdgePath(linkWriter, path);
    linkWriter.end();
  }

  static Class edgeClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
