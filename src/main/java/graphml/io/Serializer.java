package graphml.io;

import graphml.io2.Link;
import graphml.io2.WriteContext;

/**
 * Writes one part of a realizer (its box, fill, border, shape, line, arrows or labels) as a child
 * element of the realizer's element; a serializer writes nothing for a realizer it does not
 * handle.
 */
public interface Serializer
{
  /**
   * Called while the realizer's element is open, so whatever it writes becomes that element's
   * children.
   */
  void write(Object realizer, Link out, WriteContext context);
}
