package graphml.io2;

import g.E.EmptyNodeEdges;
import g.E.Graph2;
import g.E.n1;
import g.g.n.g.Link;
import g.g.n.g.WriteContext;
import g.g.n.g.WriteException;
import g.g.n.g.WriteHandler;
import g.g.n.g.WriteRequest;
import g.g.n.n.ParseContext;
import g.g.n.n.ReadHandler;
import g.g.n.n.ReadRequest;
import g.g.n.n.XmlParseException;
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
    // The target class is resolved once by name and cached in a static field. A missing class
    // surfaces as NoClassDefFoundError.
    if (edgeClass == null) {
      edgeClass = loadClass("g.E.n1");
    }
    // Only requests that target exactly this class are handled. Any other request returns without
    // setting a result.
    if (reaClass != edgeClass) {
      return;
    }
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }

    ParseContext context = request.getContext();
    // Reuses the graph's own edge path when the owner is an Edge2 and the attributes are a Graph2;
    // otherwise an EmptyNodeEdges is filled.
    n1 path = createEdge(context);
    readPathChildren(path, node, context);
    request.setResult(path);
  }

  void readPathChildren(n1 path, Node node, ParseContext context) {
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

  n1 createEdge(ParseContext context) {
    Object data = context.getOwner();
    Attributes graphData = context.getAttributes();
    if (data instanceof Edge2 && graphData instanceof Graph2) {
      Graph2 graph = (Graph2)graphData;
      return graph.getEdgePath((Edge2)data);
    } else {
      return new EmptyNodeEdges();
    }
  }

  /**
   * Checks if the path is appropriate for this writer and if so writes its data.
   */
  public void write(WriteRequest request) throws WriteException {
    Object data = request.getObject();
    if (data instanceof n1) {
      writeEdge((n1)data, request.getWriter(), request.getContext());
      request.setWritten(true);
    }
  }

  void writeEdge(n1 path, Link linkWriter, WriteContext context) {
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
