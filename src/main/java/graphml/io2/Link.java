package graphml.io2;

import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * The XML writer of a write: starts elements in a namespace, writes attributes of the element
 * just started, and ends elements. Elements of the GraphML namespace get no prefix, those of the
 * graph library's namespace the prefix "y"; another namespace gets a prefix of its own, declared
 * on each element that uses it.
 */
public class Link {
  public static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
  public static final String Y_NS = "http://www.yworks.com/xml/graphml";
  static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

  private final XMLStreamWriter xml;
  private final Map prefixes = new HashMap();

  public Link(XMLStreamWriter xml) {
    this.xml = xml;
    // The GraphML namespace maps to the empty prefix, so write(name, namespace) starts its
    // elements unprefixed.
    prefixes.put(GRAPHML_NS, "");
    prefixes.put(Y_NS, "y");
    prefixes.put(XSI_NS, "xsi");
  }

  /**
   * Starts the root element and declares the namespaces used.
   */
  void writeRoot() {
    try {
      xml.writeStartDocument("UTF-8", "1.0");
      // Binding the default namespace before the root starts lets the writer emit it without a
      // prefix; writeDefaultNamespace then writes the xmlns attribute itself.
      xml.setDefaultNamespace(GRAPHML_NS);
      xml.writeStartElement(GRAPHML_NS, "graphml");
      xml.writeDefaultNamespace(GRAPHML_NS);
      xml.writeNamespace("y", Y_NS);
      xml.writeNamespace("xsi", XSI_NS);
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
  }

  /**
   * Starts an element; a schema location that is not null is written as its xsi:schemaLocation,
   * paired with the namespace.
   */
  public void write(String schemaLocation, String name, String namespace) {
    write(name, namespace);
    if (schemaLocation != null) {
      try {
        xml.writeAttribute("xsi", XSI_NS, "schemaLocation", namespace + " " + schemaLocation);
      } catch (XMLStreamException e) {
        throw new WriteException(e.getMessage());
      }
    }
  }

  /** Starts an element. */
  public void write(String name, String namespace) {
    try {
      String prefix = (String) prefixes.get(namespace);
      // A generated "ns" prefix is declared again on every element that uses it, because no
      // element declares it for its children.
      boolean declare = prefix == null || prefix.startsWith("ns");
      if (prefix == null) {
        // Three namespaces are preset, so the first unknown namespace gets "ns3", the next "ns4",
        // and so on.
        prefix = "ns" + prefixes.size();
        prefixes.put(namespace, prefix);
      }
      if (prefix.length() == 0) {
        xml.writeStartElement(namespace, name);
      } else {
        xml.writeStartElement(prefix, name, namespace);
      }
      if (declare) {
        xml.writeNamespace(prefix, namespace);
      }
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
  }

  /** Writes a number attribute of the element just started. */
  public void write(String name, double value) {
    // Double.toString gives "1.0" for 1 and "1.0E7" for 10000000.
    attribute(name, Double.toString(value));
  }

  /** Writes an attribute of the element just started. */
  public void attribute(String name, String value) {
    try {
      xml.writeAttribute(name, value);
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
  }

  /** Writes text content of the element just started. */
  public void text(String text) {
    try {
      xml.writeCharacters(text);
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
  }

  /** Ends the element started last. */
  public void end() {
    try {
      xml.writeEndElement();
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
  }

  /** Ends all open elements and the document, and flushes. */
  void close() {
    try {
      // writeEndDocument also ends any elements still open, so callers need not balance every
      // start with end.
      xml.writeEndDocument();
      xml.flush();
      xml.close();
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
  }
}
