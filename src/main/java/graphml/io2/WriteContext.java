package graphml.io2;

import app.reflect.Attributes;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one write: the graph written, the handlers and data writers, and where the writer
 * stands. The entities are the graph and the open node elements, innermost first.
 */
public class WriteContext implements SetupContext, WriterRegistry {
  private final Attributes graph;
  private final List writeHandlers;
  private final List nodeHandlers = new ArrayList();
  private final List contentWriters = new ArrayList();
  private final Map providers = new HashMap();
  private final List serializers = new ArrayList();
  private final List kinds = new ArrayList();
  private final ArrayDeque entities = new ArrayDeque();
  private Link writer;
  private Object entity;
  private ElementData data = new ElementData();
  private final Map properties = new HashMap();
  private final List writerHooks = new ArrayList();

  public WriteContext(Attributes graph, List writeHandlers) {
    this.graph = graph;
    // The handler list is copied, so add changes only this write and not the caller's list.
    this.writeHandlers = new ArrayList(writeHandlers);
    // The graph stays at the bottom of the entities, and leave returns to it after the last node.
    entities.push(graph);
  }

  public Attributes getGraph() {
    return graph;
  }

  public WriteContext getWriteContext() {
    return this;
  }

  /** The initializers ({@link GraphMLInitializer}) run before each node element is started. */
  public List getNodeHandlers() {
    return nodeHandlers;
  }

  /** Keeps a provider, such as the {@link NodeGroupSupport}, under its class. */
  public void registerProvider(Class type, Object provider) {
    // This is the same map register(Class, Object) and getHandler use; a later provider for a
    // class replaces the earlier one.
    providers.put(type, provider);
  }

  /** Returns the provider kept under the class, or null. */
  public Object getHandler(Class type) {
    return providers.get(type);
  }

  /** Keeps a provider under its class, as {@link #registerProvider}. */
  public void register(Class type, Object provider) {
    registerProvider(type, provider);
  }

  /**
   * Adds a handler of the write: a write handler, a registrar of data writers, an initializer of
   * the node elements, or a configurator, which registers its writers at once.
   */
  public void add(Object handler) {
    // The checks are independent: a handler of several kinds joins every matching list.
    if (handler instanceof WriteHandler) {
      writeHandlers.add(handler);
    }
    if (handler instanceof WriterRegistrar) {
      contentWriters.add(handler);
    }
    if (handler instanceof GraphMLInitializer) {
      nodeHandlers.add(handler);
    }
    if (handler instanceof app.io.graphml.output.WriterConfigurator) {
      ((app.io.graphml.output.WriterConfigurator) handler).configure(this);
    }
  }

  public void setProperty(String name, Object value) {
    properties.put(name, value);
  }

  public Object getProperty(String name) {
    return properties.get(name);
  }

  /** The hooks run after the document is written. */
  public List getWriterHooks() {
    return writerHooks;
  }

  /** Adds a writer of node element attributes; writers run in the order registered. */
  public void register(GraphMLInitializer writer, app.io.graphml.Precedence precedence) {
    nodeHandlers.add(writer);
  }

  public void addContentWriter(WriterRegistrar registrar) {
    contentWriters.add(registrar);
  }

  List getContentWriters() {
    return contentWriters;
  }

  public void register(GraphMLSerializer serializer, KeyKind kind) {
    // serializers and kinds are parallel lists, so kindOf(i) is the kind of serializer i and the
    // two must always be appended together.
    serializers.add(serializer);
    kinds.add(kind);
  }

  List getSerializers() {
    return serializers;
  }

  KeyKind kindOf(int index) {
    return (KeyKind) kinds.get(index);
  }

  /**
   * Writes the object with the first write handler that takes it; refuses an object that no
   * handler takes.
   */
  public void writeItem(Object object) throws WriteException {
    // The request carries the current Link, which stays null until setWriter has been called.
    WriteRequest request = new WriteRequest(this, writer, object);
    // Handlers are tried in list order, and the first that marks the request written ends the
    // search.
    for (int i = 0; i < writeHandlers.size(); i++) {
      ((WriteHandler) writeHandlers.get(i)).write(request);
      if (request.isWritten()) {
        return;
      }
    }
    throw new WriteException("No writer for " + object);
  }

  public Link getWriter() {
    return writer;
  }

  void setWriter(Link writer) {
    this.writer = writer;
  }

  /** The node or edge being written. */
  public Object getEntity() {
    return entity;
  }

  /** The attributes to be written on the element of the node being written. */
  public ElementData getData() {
    return data;
  }

  public Collection getEntities() {
    return entities;
  }

  void enter(Object item) {
    entity = item;
    // Each item gets fresh element data, so attributes set for one node are not written on the
    // next.
    data = new ElementData();
    entities.push(item);
  }

  void leave() {
    entities.pop();
    // The entity falls back to the enclosing item, and to the graph at the top; the element data
    // is left as it was.
    entity = entities.peek();
  }

  /**
   * Attributes of an element about to be started, in the order they were set.
   */
  public static class ElementData {
    /**
     * The insertion order is the attribute order; setting a name again replaces its value but
     * keeps its first position.
     */
    private final Map values = new LinkedHashMap();

    public void set(String name, String value) {
      values.put(name, value);
    }

    Map getValues() {
      return values;
    }
  }
}
