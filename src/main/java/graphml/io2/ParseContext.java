package graphml.io2;

import app.reflect.Attributes;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * State of one read: the graph read into, the handlers, and where the reader stands. The entities
 * are the graph and the open node elements, innermost first; the innermost is the element of the
 * node being read until the node is created, then the node.
 */
public class ParseContext {
  private final Attributes graph;
  private final List readHandlers;
  private final List nodeHandlers = new ArrayList();
  private final List contentParsers = new ArrayList();
  private final ArrayDeque entities = new ArrayDeque();
  private final Map lookups = new HashMap();
  private Object owner;
  private final Map properties = new HashMap();
  private final List parserHooks = new ArrayList();

  public ParseContext(Attributes graph, List readHandlers) {
    this.graph = graph;
    // The handler list is copied, so add changes only this read and not the caller's list.
    this.readHandlers = new ArrayList(readHandlers);
    // The graph stays at the bottom of the entities for the whole read.
    entities.push(graph);
  }

  /** The graph read into. */
  public Attributes getAttributes() {
    return graph;
  }

  /** The node parse handlers ({@link AbstractNodeParseHandler}), run before each node is made. */
  public List getNodeHandlers() {
    return nodeHandlers;
  }

  public void addContentParser(ElementProcessor parser) {
    contentParsers.add(parser);
  }

  List getContentParsers() {
    return contentParsers;
  }

  /** The node or edge whose data is being read. */
  public Object getOwner() {
    return owner;
  }

  void setOwner(Object owner) {
    this.owner = owner;
  }

  public Collection getEntities() {
    // This is the live deque, and it iterates from the head, which is where push puts the
    // innermost entity.
    return entities;
  }

  /** Returns the object kept under the class, such as the {@link CreationProperties}, or null. */
  public Object lookup(Class type) {
    return lookups.get(type);
  }

  public void register(Class type, Object value) {
    lookups.put(type, value);
  }

  /**
   * Reads the XML node as an object of the target class with the first read handler that takes
   * it; refuses a node that no handler takes.
   */
  public Object parseWith(ParseContext context, Node node, Class targetClass)
      throws XmlParseException {
    ReadRequest request = new ReadRequest(context, node, targetClass);
    // Handlers are tried in list order, so one added earlier wins over a later one that takes the
    // same element.
    for (int i = 0; i < readHandlers.size(); i++) {
      ((ReadHandler) readHandlers.get(i)).read(request);
      // hasResult is checked instead of the result itself, so a handler that sets null still ends
      // the search.
      if (request.hasResult()) {
        return request.getResult();
      }
    }
    throw new XmlParseException("No reader for element <" + node.getNodeName() + "> as "
        + targetClass.getName());
  }

  /**
   * Adds a handler of the read: a read handler, a node parse handler, a processor of the key
   * declarations; a node factory is kept as the one that creates the nodes and edges read.
   */
  public void add(Object handler) {
    // The checks are independent: a handler that is of several kinds joins every matching list.
    if (handler instanceof ReadHandler) {
      readHandlers.add(handler);
    }
    if (handler instanceof AbstractNodeParseHandler) {
      nodeHandlers.add(handler);
    }
    if (handler instanceof ElementProcessor) {
      contentParsers.add(handler);
    }
    if (handler instanceof NodeFactory) {
      // A second node factory replaces the first.
      register(NodeFactory.class, handler);
    }
  }

  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  public Object getProperty(String name) {
    return properties.get(name);
  }

  /** The hooks run after the document is read; those that are {@link Runnable} are run. */
  public List getParserHooks() {
    return parserHooks;
  }

  void enterNode(Object element) {
    entities.push(element);
    // Each node element gets fresh creation properties, so values set for one node never reach the
    // next.
    register(CreationProperties.class, new CreationProperties());
  }

  void nodeCreated(Object node) {
    // The node takes the place of its element, so the depth of the entities is unchanged.
    entities.pop();
    entities.push(node);
  }

  void leaveNode() {
    entities.pop();
    // Once a node is left, lookup(CreationProperties.class) returns null.
    lookups.remove(CreationProperties.class);
  }
}
