/*
 * Carries the realizers of a Graph2D's nodes and edges through GraphML. On output, register adds
 * one serializer per element kind, each tagging its key with a yfiles.type of nodegraphics or
 * edgegraphics and handing the item's realizer to the write context. On input, process attaches a
 * reader to keys of either type, which parses a data element into a realizer and sets it on its
 * owner. Failures from unknown realizers are swallowed only when the matching ignore property is
 * set.
 */
package app.diagram;

import app.diagram.layout.EdgeRealizer;
import app.diagram.layout.Graph2D;
import app.diagram.layout.NodeRealizer;
import app.reflect.Edge2;
import app.reflect.Node2;
import graphml.io2.DataKey;
import graphml.io2.ElementProcessor;
import graphml.io2.GraphMLSerializer;
import graphml.io2.KeyKind;
import graphml.io2.Mapper;
import graphml.io2.ParseContext;
import graphml.io2.ProcessContext;
import graphml.io2.ReadMode;
import graphml.io2.WriteContext;
import graphml.io2.WriteException;
import graphml.io2.WriterRegistrar;
import graphml.io2.WriterRegistry;
import graphml.io2.XmlParseException;

import java.util.Collection;

import org.w3c.dom.Node;

/**
 * Writes and reads the realizers of a diagram's nodes and edges as the data of the keys typed
 * "nodegraphics" and "edgegraphics"; the realizer itself goes through the write and read handlers.
 */
public class DiagramAttributesHandler implements WriterRegistrar, ElementProcessor {
  public void register(WriterRegistry registry) {
    // Only a Graph2D holds realizers, so other graphs, or a registry that is not a write context,
    // get no keys.
    if (registry instanceof WriteContext && ((WriteContext) registry).getGraph() instanceof Graph2D) {
      registry.register(new RealizerData("nodegraphics"), KeyKind.NODE);
      registry.register(new RealizerData("edgegraphics"), KeyKind.EDGE);
    }
  }

  public void process(ProcessContext context) {
    String type = context.getElement().getAttribute("yfiles.type");
    if ("nodegraphics".equals(type) || "edgegraphics".equals(type)) {
      // The flag picks the class the reader parses: true for nodegraphics, false for edgegraphics.
      context.attach(new RealizerReader("nodegraphics".equals(type)));
    }
  }

  private static final class RealizerData extends GraphMLSerializer {
    private final String type;

    RealizerData(String type) {
      this.type = type;
    }

    public Collection getKeyDefinitions() {
      Collection keys = super.getKeyDefinitions();
      // This attribute on the key is what process looks for when the file is read back.
      keys.add(new DataKey("yfiles.type", null, type));
      return keys;
    }

    protected Object extractData(WriteContext context, Object item) {
      if (item instanceof Node2) {
        // a folder's members are in its inner graph, which holds their realizers
        Node2 node = (Node2) item;
        // Falls back to the graph being written when the node's own graph is not a Graph2D.
        Graph2D graph = (Graph2D) (node.getGraph() instanceof Graph2D ? node.getGraph() : context.getGraph());
        return graph.getRealizer(node);
      }
      Edge2 edge = (Edge2) item;
      return ((Graph2D) (edge.getGraph() instanceof Graph2D ? edge.getGraph() : context.getGraph()))
          .getRealizer(edge);
    }

    protected void writeIfMatch(WriteContext context, Object realizer) {
      try {
        if (realizer != null) {
          context.writeItem(realizer);
        }
      } catch (WriteException e) {
        // Only Boolean.TRUE swallows the error; the string "true" or any other value still
        // rethrows it.
        if (!Boolean.TRUE.equals(context.getProperty(
            "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS"))) {
          throw e;
        }
      }
    }
  }

  private static final class RealizerReader extends Mapper {
    private final boolean nodes;

    RealizerReader(boolean nodes) {
      super(ReadMode.ELEMENT);
      this.nodes = nodes;
    }

    protected Object readChild(ParseContext context, Node data) throws XmlParseException {
      // Only the first element child is parsed; text and comment nodes are skipped, and a data
      // element with no element child yields null.
      for (Node child = data.getFirstChild(); child != null; child = child.getNextSibling()) {
        if (child.getNodeType() == Node.ELEMENT_NODE) {
          try {
            return context.parseWith(context, child, nodes ? NodeRealizer.class : EdgeRealizer.class);
          } catch (XmlParseException e) {
            if (!Boolean.TRUE.equals(context.getProperty(
                "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS"))) {
              throw e;
            }
            // With the property set, an unparsable realizer becomes null, which handleChild then
            // skips.
            return null;
          }
        }
      }
      return null;
    }

    protected void handleChild(ParseContext context, Object owner, Object realizer) {
      // Values are set only when reading into a Graph2D; the owner's type picks the node or the
      // edge setter.
      if (realizer != null && context.getAttributes() instanceof Graph2D) {
        Graph2D graph = (Graph2D) context.getAttributes();
        if (owner instanceof Node2) {
          graph.setRealizer((Node2) owner, (NodeRealizer) realizer);
        } else {
          graph.setRealizer((Edge2) owner, (EdgeRealizer) realizer);
        }
      }
    }

    public void finish(ParseContext context) {
    }
  }
}
