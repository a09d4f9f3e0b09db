package graphml.io;

import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/**
 * Reads a child element of a realizer's element into the realizer; a deserializer leaves an
 * element it does not handle alone.
 */
public interface Deserializer
{
  /**
   * The implementations check both the realizer's type and the element's local name before
   * reading.
   */
  void read(Element element, Object realizer, ParseContext context);
}
