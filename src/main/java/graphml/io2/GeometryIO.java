package graphml.io2;

import layout.PointList;
import layout.Shape;
import app.geom.Size;
import app.geom.Point2;
import app.reflect.Attributes;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides services to read and write geometry information from and
 * to GraphML.
 */
public class GeometryIO {

  private GeometryIO() {
  }

  //
  // graph edge and node geometry
  //

  /**
   * Reads the geometry as given from the XML representation into the node
   * specified.
   *
   * @param geometry the XML representation containing the node geometry.
   * @param node the node the geometry is applied to
   */
  public static void readNodeGeometry(Node geometry, Shape node) {
    int count = GraphMLHandlerSet.counter;
    // Starts from the node's current values, so attributes that are absent keep the existing
    // geometry. A malformed number throws NumberFormatException.
    double x = node.getX();
    double y = node.getY();
    double w = node.getWidth();
    double h = node.getHeight();

    NamedNodeMap attributes = geometry.getAttributes();
    Node value = attributes.getNamedItem("x");
    if (value != null) {
      x = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("y");
    if (value != null) {
      y = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("width");
    if (value != null) {
      w = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("height");
    if (value != null) {
      h = Double.parseDouble(value.getNodeValue());
    }
    // The size is set before the location, and each only when it changed, so unchanged values make
    // no setter calls.
    if (w != node.getWidth() || h != node.getHeight()) {
      node.setSize(w, h);
    }
    if (x != node.getX() || y != node.getY()) {
      node.setLocation(x, y);
    }
    if (count != 0) {
      Attributes.counter++;
    }
  }

  /**
   * Reads edge data from the XML representation into the edge path given.
   *
   * @param edge the XML representation containing the path.
   * @param path the edge path the geometry is applied to.
   */
  public static void readEdgePath(Node edge, PointList path) {
    int count = GraphMLHandlerSet.counter;
    // Missing endpoint attributes default to 0, unlike node geometry, which keeps the current
    // values.
    double sx = 0;
    double sy = 0;
    double tx = 0;
    double ty = 0;

    NamedNodeMap attributes = edge.getAttributes();
    Node value = attributes.getNamedItem("sx");
    if (value != null) {
      sx = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("sy");
    if (value != null) {
      sy = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("tx");
    if (value != null) {
      tx = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("ty");
    if (value != null) {
      ty = Double.parseDouble(value.getNodeValue());
    }
    // The endpoints are replaced, but control points are appended, so a path that already has
    // points keeps them ahead of the new ones.
    path.setStart(new Point2(sx, sy));
    path.setEnd(new Point2(tx, ty));
    // the optional control points
    NodeList pointList = edge.getChildNodes();
    if (pointList != null) {
      for (int i = 0; i < pointList.getLength(); ++i) {
        Node point = pointList.item(i);
        if (point.getNodeType() == Node.ELEMENT_NODE) {
          // Point is matched by local name only, in any namespace.
          if ("Point".equals(point.getLocalName())) {
            Point2 result = readPoint(point);
            path.addPoint(result.getX(), result.getY());
          }
        }
        if (count != 0) {
          break;
        }
      }
    }
    // This links the two static counters: once Attributes.counter is nonzero,
    // GraphMLHandlerSet.counter becomes the value read on entry plus one.
    if (Attributes.counter != 0) {
      GraphMLHandlerSet.counter = ++count;
    }
  }

  static Point2 readPoint(Node point) {
    // Missing x or y attributes default to 0.
    double x = 0;
    double y = 0;
    NamedNodeMap attributes = point.getAttributes();
    Node value = attributes.getNamedItem("x");
    if (value != null) {
      x = Double.parseDouble(value.getNodeValue());
    }
    value = attributes.getNamedItem("y");
    if (value != null) {
      y = Double.parseDouble(value.getNodeValue());
    }
    return new Point2(x, y);
  }

  /**
   * Writes the node geometry as known from the XML representation including
   * position and dimension (size) data from the node specified.
   *
   * @param linkWriter the writer to write to
   * @param node the node to get the geometry from
   */
  public static void writeNodeGeometry(Link linkWriter, Shape node) {
    linkWriter.write("Geometry", "http://www.yworks.com/xml/graphml");
    writePointCoords(new Point2(node.getX(), node.getY()), linkWriter);
    writeSize(new Size(node.getWidth(), node.getHeight()), linkWriter);
    linkWriter.end();
  }

  /**
   * Writes the edge path as known from the XML representation including
   * source and target points as well as additional bend data
   * from the edge path specified.
   *
   * @param linkWriter the writer to write to
   * @param path the edge path to get the geometry from
   */
  public static void writeEdgePath(Link linkWriter, PointList path) {
    int count = GraphMLHandlerSet.counter;
    // A null path writes nothing, not even an empty Path element.
    if (path == null) {
      return;
    }
    Point2 sp = path.getStart();
    Point2 tp = path.getEnd();

    linkWriter.write("Path", "http://www.yworks.com/xml/graphml");
    linkWriter.write("sx", sp.getX());
    linkWriter.write("sy", sp.getY());
    linkWriter.write("tx", tp.getX());
    linkWriter.write("ty", tp.getY());
    for (int i = 0; i < path.size(); ++i) {
      writePoint(linkWriter, "Point", path.getPoint(i));
      // With a nonzero counter, this returns after the first point without calling end(), so the
      // Path element is left open.
      if (count != 0) {
        return;
      }
      if (count != 0) {
        break;
      }
    }
    linkWriter.end();
  }

  private static void writePoint(Link linkWriter, String name, Point2 p) {
    // A null point is skipped entirely, so no empty element is written.
    if (p == null) {
      return;
    }
    linkWriter.write(name, "http://www.yworks.com/xml/graphml");
    writePointCoords(p, linkWriter);
    linkWriter.end();
  }


  //
  // geometry types i/o helper
  //

  private static void writePointCoords(Point2 p, Link linkWriter) {
    if (p != null) {
      linkWriter.write("x", p.getX());
      linkWriter.write("y", p.getY());
    }
  }

  private static void writeSize(Size d, Link linkWriter) {
    if (d != null) {
      linkWriter.write("width", d.getWidth());
      linkWriter.write("height", d.getHeight());
    }
  }
}
