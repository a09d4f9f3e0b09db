package graphml.io2;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads and writes a graph as GraphML. Nodes and edges are read and written by the core; what is
 * attached to them goes through the registered handlers: the read handlers ({@link ReadHandler})
 * and write handlers ({@link WriteHandler}) turn objects into elements and back, the data readers
 * ({@link Mapper}) and data writers ({@link GraphMLSerializer}) read and write the data under a
 * key. Subclasses add their handlers in the configure hooks, which run at the start of each read
 * or write.
 *
 * <p>The group nesting given by a {@link NodeGroupSupport} provider is written as graphs nested
 * in the group nodes; on input, nested graphs are read with their nodes created inside the
 * enclosing node (see {@link ParseContext#getEntities()}). Edges are written in the top graph.</p>
 */
public class HandlerSetBase {
  private final List readHandlers = new ArrayList();
  private final List writeHandlers = new ArrayList();
  private final List inputHandlers = new ArrayList();
  private final List outputHandlers = new ArrayList();

  protected void registerSerializer(WriteHandler handler) {
    writeHandlers.add(handler);
  }

  protected void registerDeserializer(ReadHandler handler) {
    readHandlers.add(handler);
  }

  /** Adds a handler that each write gets ({@link WriteContext#add}). */
  protected void addOutputHandler(Object handler) {
    outputHandlers.add(handler);
  }

  /** Adds a handler that each read gets ({@link ParseContext#add}). */
  protected void addInputHandler(Object handler) {
    inputHandlers.add(handler);
  }

  // ----------------------------------------------------------------------------------------------
  // hooks
  // ----------------------------------------------------------------------------------------------

  /** Sets the properties of a read; the base sets none. */
  protected void addReaderProperties(Attributes graph, ParseContext context) {
  }

  /** Adds the read handlers of the items' data; the base adds none. */
  protected void addReaderDefaults(Attributes graph, ParseContext context) {
  }

  /** Registers the lookups of a read; the base registers none. */
  protected void registerCustomReaders(Attributes graph, ParseContext context) {
  }

  /** Adds the readers of the graph elements; the base adds none. */
  protected void addGraphReaders(Attributes graph, ParseContext context) {
  }

  /** Adds the hooks run after a read; the base adds none. */
  protected void addReaderHandlers(Attributes graph, ParseContext context) {
  }

  /** Returns the parser of edge labels, kept in the context under its class; the base has none. */
  protected app.io.graphml.input.EdgeLabelParser createEdgeLabelParser(ParseContext context,
      Attributes graph) {
    return null;
  }

  /** Sets the properties of a write; the base sets none. */
  protected void addWriterProperties(Attributes graph, WriteContext context) {
  }

  /** Adds the write handlers of the items' data; the base adds none. */
  protected void addWriterDefaults(Attributes graph, WriteContext context) {
  }

  /** Registers the providers of a write; the base registers none. */
  protected void registerWriters(Attributes graph, WriteContext context) {
  }

  /** Adds the writers of the graph elements; the base adds none. */
  protected void addGraphWriters(Attributes graph, WriteContext context) {
  }

  /** Registers the hooks and value writers of a write; the base adds none. */
  protected void registerCustomWriters(Attributes graph, WriteContext context) {
  }

  /** Adds node parse handlers; the base adds none. */
  protected void configureNodeParsing(Attributes graph, ParseContext context) {
  }

  /** Returns the factory that creates the nodes and edges read; the base creates them in the graph. */
  protected NodeFactory createElementFactory(ParseContext context, Attributes graph) {
    // A NodeFactory found in the context is used in place of the default, which creates nodes and
    // edges in the graph.
    NodeFactory added = (NodeFactory) context.lookup(NodeFactory.class);
    return added != null ? added : new GraphFactory();
  }

  /** Adds the processors of the key declarations; the base adds none. */
  protected void configureContentParsing(Attributes graph, ParseContext context) {
  }

  /** Adds the initializers of the node elements; the base adds none. */
  protected void configureNodeWriting(Attributes graph, WriteContext context) {
  }

  /** Registers providers, such as the group nesting; the base registers none. */
  protected void configureDataWriting(Attributes graph, WriteContext context) {
  }

  /** Adds the registrars of the data writers; the base adds none. */
  protected void configureContentWriting(Attributes graph, WriteContext context) {
  }

  // ----------------------------------------------------------------------------------------------
  // reading
  // ----------------------------------------------------------------------------------------------

  /**
   * Reads the first graph of the GraphML input into the given graph, adding its nodes and edges.
   *
   * @throws XmlParseException when the input is no well-formed GraphML, an edge names an unknown
   *     node, or data holds an element that no read handler takes
   */
  public void read(InputStream in, Attributes graph) throws IOException {
    Document document;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness is required, because every element is matched by its local name and
      // namespace URI.
      factory.setNamespaceAware(true);
      // External entities, external DTDs and XInclude are turned off, so parsing reads only this
      // stream.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setXIncludeAware(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // Fatal errors are rethrown so that they end in an XmlParseException. DefaultHandler ignores
      // warnings and recoverable errors.
      builder.setErrorHandler(new DefaultHandler() {
        public void fatalError(SAXParseException e) throws SAXException {
          throw e;
        }
      });
      document = builder.parse(in);
    } catch (SAXException e) {
      throw new XmlParseException("Not well-formed XML: " + e.getMessage());
    } catch (ParserConfigurationException e) {
      throw new XmlParseException(e.getMessage());
    }
    Element root = document.getDocumentElement();
    // Only the local name is checked, so a root named graphml is accepted in any namespace.
    if (!"graphml".equals(root.getLocalName())) {
      throw new XmlParseException("Not GraphML: the root element is <" + root.getNodeName() + ">");
    }

    // The hooks run in this order, so a hook can look up what earlier hooks registered.
    ParseContext context = new ParseContext(graph, readHandlers);
    context.register(HandlerSetBase.class, this);
    addReaderProperties(graph, context);
    addReaderDefaults(graph, context);
    registerCustomReaders(graph, context);
    addGraphReaders(graph, context);
    addReaderHandlers(graph, context);
    app.io.graphml.input.EdgeLabelParser labels = createEdgeLabelParser(context, graph);
    if (labels != null) {
      context.register(app.io.graphml.input.EdgeLabelParser.class, labels);
    }
    for (int i = 0; i < inputHandlers.size(); i++) {
      context.add(inputHandlers.get(i));
    }
    configureNodeParsing(graph, context);
    // The factory is chosen after the input handlers are added, so a NodeFactory among them is
    // used.
    NodeFactory factory = createElementFactory(context, graph);
    configureContentParsing(graph, context);

    Map keys = new HashMap();
    Map readers = new HashMap();
    // Keys are read before any graph, wherever they stand under the root.
    for (Element key = firstChild(root, "key"); key != null; key = nextSibling(key, "key")) {
      ProcessContext process = new ProcessContext(key);
      List parsers = context.getContentParsers();
      for (int i = 0; i < parsers.size(); i++) {
        ((ElementProcessor) parsers.get(i)).process(process);
      }
      // A key is kept only if some processor gives it a mapper; data under other keys is skipped.
      if (process.getMapper() != null) {
        // Keys are found by id; a duplicate id replaces the earlier key here, but both stay in
        // readers and both get finished.
        keys.put(key.getAttribute("id"), key);
        readers.put(key, process.getMapper());
      }
    }

    // Only the first graph under the root is read.
    Element top = firstChild(root, "graph");
    if (top != null) {
      Map nodes = new HashMap();
      List edges = new ArrayList();
      // Edges are created only after all nodes, so an edge may name a node that comes later or
      // sits in a nested graph.
      readGraph(top, context, factory, keys, readers, nodes, edges);
      for (int i = 0; i < edges.size(); i++) {
        Element element = (Element) edges.get(i);
        Node2 source = nodeOf(nodes, element.getAttribute("source"));
        Node2 target = nodeOf(nodes, element.getAttribute("target"));
        // Ports are never read; both are passed as null.
        Edge2 edge = factory.createEdge(context, source, null, target, null);
        readData(element, edge, "edge", context, keys, readers);
      }
    }
    // Each mapper is finished once, after all nodes and edges; the order is that of the hash map.
    for (Iterator it = readers.values().iterator(); it.hasNext();) {
      ((Mapper) it.next()).finish(context);
    }
    // Parser hooks run last, and entries that are not Runnable are skipped.
    List hooks = context.getParserHooks();
    for (int i = 0; i < hooks.size(); i++) {
      if (hooks.get(i) instanceof Runnable) {
        ((Runnable) hooks.get(i)).run();
      }
    }
  }

  private void readGraph(Element graphElement, ParseContext context, NodeFactory factory, Map keys,
      Map readers, Map nodes, List edges) throws XmlParseException {
    for (Node child = graphElement.getFirstChild(); child != null; child = child.getNextSibling()) {
      // Text, comments and elements outside the GraphML namespace are skipped.
      if (child.getNodeType() != Node.ELEMENT_NODE || !Link.GRAPHML_NS.equals(child.getNamespaceURI())) {
        continue;
      }
      Element element = (Element) child;
      if ("edge".equals(element.getLocalName())) {
        edges.add(element);
      } else if ("node".equals(element.getLocalName())) {
        // The node is entered before the handlers run so that they and the factory see its
        // element; leaveNode below must pair with it.
        context.enterNode(element);
        List handlers = context.getNodeHandlers();
        for (int i = 0; i < handlers.size(); i++) {
          ((AbstractNodeParseHandler) handlers.get(i)).handleNode(new ParseEvent(context, element));
        }
        Node2 node = factory.createNode(context);
        // Ids are shared across nested graphs; with a repeated id, edges reach the node read last.
        nodes.put(element.getAttribute("id"), node);
        context.nodeCreated(node);
        // A node's data is read before its nested graphs, so it is set before its members are
        // created.
        readData(element, node, "node", context, keys, readers);
        // Nested graphs are read while the node is still entered, so their nodes are created
        // inside it.
        for (Element inner = firstChild(element, "graph"); inner != null;
            inner = nextSibling(inner, "graph")) {
          readGraph(inner, context, factory, keys, readers, nodes, edges);
        }
        context.leaveNode();
      }
    }
  }

  /**
   * Reads the data elements of the node or edge with the readers of their keys, then the defaults
   * of the keys it has no data under, for the readers that are enabled.
   */
  private void readData(Element element, Object owner, String kind, ParseContext context,
      Map keys, Map readers) throws XmlParseException {
    // The owner is set for the mappers during this call and cleared at the end.
    context.setOwner(owner);
    Set seen = new HashSet();
    for (Element data = firstChild(element, "data"); data != null; data = nextSibling(data, "data")) {
      // Data under an unknown or unmapped key is skipped without error.
      Element key = (Element) keys.get(data.getAttribute("key"));
      if (key != null) {
        // Recording the key keeps its default from also being applied.
        seen.add(key);
        Mapper mapper = (Mapper) readers.get(key);
        mapper.handleChild(context, owner, mapper.readChild(context, data));
      }
    }
    for (Iterator it = keys.values().iterator(); it.hasNext();) {
      Element key = (Element) it.next();
      Mapper mapper = (Mapper) readers.get(key);
      Element value = firstChild(key, "default");
      String target = key.getAttribute("for");
      // A default applies only to keys declared for this kind or for "all"; a key with no for
      // attribute gets no default.
      if (mapper.isEnabled() && value != null && !seen.contains(key)
          && (kind.equals(target) || "all".equals(target))) {
        mapper.handleChild(context, owner, mapper.readChild(context, value));
      }
    }
    context.setOwner(null);
  }

  private static Node2 nodeOf(Map nodes, String id) throws XmlParseException {
    Node2 node = (Node2) nodes.get(id);
    if (node == null) {
      throw new XmlParseException("An edge names the unknown node \"" + id + "\"");
    }
    return node;
  }

  private static Element firstChild(Node parent, String name) {
    return next(parent.getFirstChild(), name);
  }

  private static Element nextSibling(Node element, String name) {
    return next(element.getNextSibling(), name);
  }

  /**
   * Matches only GraphML-namespace elements with the given local name.
   */
  private static Element next(Node node, String name) {
    for (; node != null; node = node.getNextSibling()) {
      if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getLocalName())
          && Link.GRAPHML_NS.equals(node.getNamespaceURI())) {
        return (Element) node;
      }
    }
    return null;
  }

  // ----------------------------------------------------------------------------------------------
  // writing
  // ----------------------------------------------------------------------------------------------

  /**
   * Writes the graph as GraphML to the stream.
   *
   * @throws WriteException when the stream fails or data has no write handler
   */
  public void write(Attributes graph, OutputStream out) throws IOException {
    // Every hook and registrar runs before anything is written, so all data writers are known when
    // the keys are declared.
    WriteContext context = new WriteContext(graph, writeHandlers);
    context.registerProvider(HandlerSetBase.class, this);
    addWriterProperties(graph, context);
    addWriterDefaults(graph, context);
    registerWriters(graph, context);
    addGraphWriters(graph, context);
    registerCustomWriters(graph, context);
    for (int i = 0; i < outputHandlers.size(); i++) {
      context.add(outputHandlers.get(i));
    }
    configureNodeWriting(graph, context);
    configureDataWriting(graph, context);
    configureContentWriting(graph, context);
    List registrars = context.getContentWriters();
    // Registrars add the data writers, and their order fixes the key ids d0, d1 and so on.
    for (int i = 0; i < registrars.size(); i++) {
      ((WriterRegistrar) registrars.get(i)).register(context);
    }

    Link link;
    try {
      link = new Link(XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8"));
    } catch (XMLStreamException e) {
      throw new WriteException(e.getMessage());
    }
    context.setWriter(link);
    link.writeRoot();
    List serializers = context.getSerializers();
    for (int i = 0; i < serializers.size(); i++) {
      link.write("key", Link.GRAPHML_NS);
      // The key id is the writer's index, e.g. the third data writer gets d2; data elements refer
      // to it in the same way.
      link.attribute("id", "d" + i);
      link.attribute("for", context.kindOf(i).getName());
      for (Iterator it = ((GraphMLSerializer) serializers.get(i)).getKeyDefinitions().iterator();
          it.hasNext();) {
        DataKey definition = (DataKey) it.next();
        // Extra key attributes are written without a namespace, even when the DataKey names one.
        link.attribute(definition.getName(), definition.getValue());
      }
      link.end();
    }

    link.write("graph", Link.GRAPHML_NS);
    link.attribute("id", "G");
    link.attribute("edgedefault", "directed");
    NodeGroupSupport groups = (NodeGroupSupport) context.getHandler(NodeGroupSupport.class);
    Map ids = new HashMap();
    List graphs = new ArrayList();
    graphs.add(graph);
    for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      // Only top-level nodes start here; members are written by writeNode inside their parent.
      if (groups == null || groups.getParentNode(context, nc.node()) == null) {
        writeNode(nc.node(), context, groups, ids, graphs);
      }
    }
    int id = 0;
    // Edges are written after all nodes, from the top graph and then each folder's inner graph, so
    // every endpoint already has an id.
    for (int g = 0; g < graphs.size(); g++) {
      for (EdgeCursor2 ec = ((Attributes) graphs.get(g)).edgeCursor(); ec.ok(); ec.next()) {
        Edge2 edge = ec.edge();
        context.enter(edge);
        link.write("edge", Link.GRAPHML_NS);
        // Edge ids count across all graphs, from e0 upward.
        link.attribute("id", "e" + id++);
        // With a group provider, endpoints come from it rather than from the edge itself.
        link.attribute("source", (String) ids.get(groups == null ? edge.getSource()
            : groups.getSourceNode(context, edge)));
        link.attribute("target", (String) ids.get(groups == null ? edge.getTarget()
            : groups.getTargetNode(context, edge)));
        writeData(edge, KeyKind.EDGE, context);
        link.end();
        context.leave();
      }
    }
    link.end();
    link.close();
  }

  /**
   * Writes the node with the members of a group or folder in a nested graph. The ids are given in
   * document order; a folder's inner graph is kept so that its edges are written too.
   */
  private void writeNode(Node2 node, WriteContext context, NodeGroupSupport groups, Map ids,
      List graphs) {
    // Ids follow document order: the first node written is n0, and its members come before the
    // next top-level node.
    String id = "n" + ids.size();
    ids.put(node, id);
    Link link = context.getWriter();
    context.enter(node);
    // Initializers run before the node element starts, so the data they set are written as its
    // attributes.
    List initializers = context.getNodeHandlers();
    for (int i = 0; i < initializers.size(); i++) {
      ((GraphMLInitializer) initializers.get(i)).markGroupFolders(context);
    }
    link.write("node", Link.GRAPHML_NS);
    link.attribute("id", id);
    for (Iterator it = context.getData().getValues().entrySet().iterator(); it.hasNext();) {
      Map.Entry attribute = (Map.Entry) it.next();
      link.attribute((String) attribute.getKey(), (String) attribute.getValue());
    }
    writeData(node, KeyKind.NODE, context);
    if (groups != null) {
      Attributes inner = groups.getGraphAttributes(context, node);
      // A graph is collected once, even when several nodes return it.
      if (inner != null && !graphs.contains(inner)) {
        graphs.add(inner);
      }
      List children = new ArrayList(groups.getChildEdges(context, node));
      // A node without members gets no nested graph element.
      if (!children.isEmpty()) {
        link.write("graph", Link.GRAPHML_NS);
        // The nested graph's id is the node's id plus a colon, e.g. n3:.
        link.attribute("id", id + ":");
        link.attribute("edgedefault", "directed");
        for (int i = 0; i < children.size(); i++) {
          writeNode((Node2) children.get(i), context, groups, ids, graphs);
        }
        link.end();
      }
    }
    link.end();
    context.leave();
  }

  private void writeData(Object item, KeyKind kind, WriteContext context) {
    List serializers = context.getSerializers();
    for (int i = 0; i < serializers.size(); i++) {
      // A data element is opened for every writer of this kind; writeIfMatch decides what goes
      // inside it.
      if (context.kindOf(i) == kind) {
        GraphMLSerializer serializer = (GraphMLSerializer) serializers.get(i);
        Object data = serializer.extractData(context, item);
        context.getWriter().write("data", Link.GRAPHML_NS);
        context.getWriter().attribute("key", "d" + i);
        serializer.writeIfMatch(context, data);
        context.getWriter().end();
      }
    }
  }

  /**
   * Creates the nodes and edges read in the graph read into; ports are named places on the node.
   */
  static class GraphFactory implements NodeFactory {
    public Node2 createNode(ParseContext context) {
      return context.getAttributes().createNode();
    }

    public Edge2 createEdge(ParseContext context, Node2 source, Key2 sourcePort, Node2 target,
        Key2 targetPort) {
      // Ports are ignored, and the edge joins the two nodes directly.
      return context.getAttributes().createEdge(source, target);
    }

    public Key2 createKey(ParseContext context, Node2 node) {
      return new Key2(node);
    }
  }
}
