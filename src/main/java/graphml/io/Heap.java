package graphml.io;

import app.diagram.layout.EdgeRealizer;
import app.diagram.layout.NodeRealizer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/**
 * Writes the geometry of a realizer: a node's box as {@code <y:Geometry x y width height>}, an
 * edge's path as {@code <y:Path sx sy tx ty>} (the port offsets at both ends) with a
 * {@code <y:Point x y>} per bend.
 */
class Heap implements Serializer
{
  /**
   * A realizer that is neither a node nor an edge realizer writes nothing.
   */
  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof NodeRealizer)
    {
      NodeRealizer r = (NodeRealizer)realizer;
      out.write("Geometry", Link.Y_NS);
      out.write("x", r.getX());
      out.write("y", r.getY());
      out.write("width", r.getWidth());
      out.write("height", r.getHeight());
      out.end();
    }
    else if(realizer instanceof EdgeRealizer)
    {
      EdgeRealizer r = (EdgeRealizer)realizer;
      out.write("Path", Link.Y_NS);
      // Only the port offsets are written, not the end points; Step reads them back into new
      // ports, with 0 for any that are absent.
      out.write("sx", r.getSourcePort().getOffsetX());
      out.write("sy", r.getSourcePort().getOffsetY());
      out.write("tx", r.getTargetPort().getOffsetX());
      out.write("ty", r.getTargetPort().getOffsetY());
      // Bends are nested inside Path in their order, and reading appends them in the same order.
      for(int i = 0; i < r.bendCount(); i++)
      {
        out.write("Point", Link.Y_NS);
        out.write("x", r.getBend(i).getX());
        out.write("y", r.getBend(i).getY());
        out.end();
      }
      out.end();
    }
  }
}
