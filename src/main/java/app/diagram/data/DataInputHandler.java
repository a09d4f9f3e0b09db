/*
 * Turns typed GraphML data into named graph data maps while a file is read. process checks each
 * key element and attaches a reader bound to its name and type; the reader converts each data
 * element's text and stores it for the owning element.
 */
package app.diagram.data;

import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.NodeMapping;
import graphml.io2.ElementProcessor;
import graphml.io2.Mapper;
import graphml.io2.ParseContext;
import graphml.io2.ProcessContext;
import graphml.io2.ReadMode;
import graphml.io2.XmlParseException;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the data of GraphML keys with an attr.name and attr.type (string, int, long, float,
 * double or boolean) into the graph's data map of that name, which is created when the graph has
 * none. An empty data element sets no value.
 */
public class DataInputHandler implements ElementProcessor {
  private static final List TYPES = Arrays.asList(
      new String[] {"string", "int", "long", "float", "double", "boolean"});

  public void process(ProcessContext context) {
    Element key = context.getElement();
    String name = key.getAttribute("attr.name");
    String type = key.getAttribute("attr.type");
    // A missing attribute reads as empty, so keys without a name or with another type get no
    // reader.
    if (name.length() > 0 && TYPES.contains(type)) {
      context.attach(new MapReader(name, type));
    }
  }

  private static final class MapReader extends Mapper {
    private final String name;
    private final String type;

    MapReader(String name, String type) {
      super(ReadMode.ELEMENT);
      this.name = name;
      this.type = type;
    }

    protected Object readChild(ParseContext context, Node data) throws XmlParseException {
      String text = data.getTextContent();
      if (text.length() == 0) {
        return null;
      }
      try {
        // String data keeps its whitespace; other types are trimmed, so " 42 " reads as 42.
        text = "string".equals(type) ? text : text.trim();
        // float falls into the double branch and is stored as a Double; boolean never throws,
        // giving false for any text but true in any case.
        return "string".equals(type) ? text : "int".equals(type) ? (Object) Integer.valueOf(text)
            : "long".equals(type) ? (Object) Long.valueOf(text)
            : "boolean".equals(type) ? (Object) Boolean.valueOf(text) : Double.valueOf(text);
      } catch (NumberFormatException e) {
        throw new XmlParseException("Data of \"" + name + "\" is no " + type + ": " + text);
      }
    }

    protected void handleChild(ParseContext context, Object owner, Object value) {
      if (value == null) {
        return;
      }
      Attributes graph = context.getAttributes();
      AttributeMap map = graph.getData(name);
      // A missing map, or one of another kind, is replaced by a new node map under the same name,
      // which later values of this key then share.
      if (!(map instanceof NodeMapping)) {
        map = graph.createNodeMap();
        graph.addData(name, map);
      }
      ((NodeMapping) map).set(owner, value);
    }

    public void finish(ParseContext context) {
    }
  }
}
