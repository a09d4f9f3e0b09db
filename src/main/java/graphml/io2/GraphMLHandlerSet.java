/*
 * Extends the base GraphML handler set with folder and group node handling for both reading and
 * writing. Each configure method runs the base configuration first, then adds the handler built by
 * a protected create method and skips it when that method returns null. Subclasses can therefore
 * replace or drop a handler by overriding its factory. Graphics content parsers and writers are
 * added only for Graph2 graphs.
 */
package graphml.io2;

import layout.Graph2;
import app.reflect.Attributes;

/**
 * Adds support for folder nodes and group nodes.
 */
public class GraphMLHandlerSet extends HandlerSetBase {
  /**
   * Registers the default node and edge serializers, then the matching deserializers, with the
   * base set.
   */
  public GraphMLHandlerSet() {
    registerDefaultEdgeHandlers();
    registerDefaultHandlers();
  }
  
  protected void configureNodeParsing(Attributes attrs, ParseContext graphmlParser) {
    super.configureNodeParsing(attrs, graphmlParser);

    AbstractNodeParseHandler nodeDataReader
        = createNodeDataReader(attrs, graphmlParser);
    if (nodeDataReader != null) {
      graphmlParser.getNodeHandlers().add(nodeDataReader);
    }
  }
  
  protected AbstractNodeParseHandler createNodeDataReader(Attributes attrs, ParseContext graphmlParser) {
    return new FolderGroupNodeParser();
  }
  
  protected NodeFactory createElementFactory(ParseContext graphmlParser, Attributes attrs) {
    NodeFactory factory = super.createElementFactory(graphmlParser, attrs);
    // Wraps the base factory only when the graph carries group node data; otherwise the base
    // factory is returned unchanged.
    if (GroupNodeFactory.isGroupNodeData(attrs)) {
      factory = new GroupNodeFactory(factory);
    }
    return factory;
  }
  
  protected void configureContentParsing(Attributes attrs, ParseContext graphmlParser) {
    super.configureContentParsing(attrs, graphmlParser);
    // Other Attributes implementations get no graphics content parsers.
    if (attrs instanceof Graph2) {
      ElementProcessor widgetNap = createNodeDataWriter();
      graphmlParser.addContentParser(widgetNap);
      
      ElementProcessor wrapperWidgetNap = createEdgeDataWriter();
      graphmlParser.addContentParser(wrapperWidgetNap);
    }
  }
  
  protected ElementProcessor createEdgeDataWriter() {
    return new EdgeGraphicsDispatch(this);
  }
  
  protected ElementProcessor createNodeDataWriter() {
    return new NodeGraphicsDispatch(this);
  }
  
  /**
   * DefaultNodeSerializer and DefaultEdgeSerializer are registered here as ReadHandlers and in
   * registerDefaultEdgeHandlers as WriteHandlers.
   */
  private void registerDefaultHandlers() {
    super.registerDeserializer((ReadHandler)new DefaultNodeSerializer(null));
    super.registerDeserializer((ReadHandler)new DefaultEdgeSerializer(null));
  }
  
  protected void configureNodeWriting(Attributes attrs, WriteContext inputGraphBuilder) {
    super.configureNodeWriting(attrs, inputGraphBuilder);
    
    GraphMLInitializer reader = createEdgeDataReader(attrs, 
                                                       inputGraphBuilder);
    if (reader != null) {
      inputGraphBuilder.getNodeHandlers().add(reader);
    }
  }
  
  protected GraphMLInitializer createEdgeDataReader(Attributes attrs, 
                                                        WriteContext ctx) 
  {
    return new GroupFolderInitializer(null);
  }
  
  protected void configureDataWriting(Attributes attrs, WriteContext inputGraphBuilder) {
    super.configureDataWriting(attrs, inputGraphBuilder);
    
    NodeGroupSupport reader = createGroupDataReader(attrs, 
                                                          inputGraphBuilder);
    if (reader != null) {
      // The NodeGroupSupport class key is cached in nodeDataClass on first use.
      inputGraphBuilder.registerProvider((nodeDataClass != null) ? nodeDataClass
                                    : (nodeDataClass = NodeGroupSupport.class),
                                                       reader);
    }
  }
  
  protected NodeGroupSupport createGroupDataReader(Attributes attrs, 
                                                    WriteContext ctx) 
  {
    // A null result makes configureDataWriting skip the registration.
    return GroupNodeAdapter.createIfSupported(attrs);
  }
  
  protected void configureContentWriting(Attributes attrs, WriteContext inputGraphBuilder) {
    super.configureContentWriting(attrs, inputGraphBuilder);
    // The node state writer and the group data writer are added only for Graph2 graphs, in that
    // order.
    if (attrs instanceof Graph2) {
      WriterRegistrar widgetNap = createNodeStateWriter();
      inputGraphBuilder.addContentWriter(widgetNap);
      
      WriterRegistrar wrapperWidgetNap = createGroupDataWriter();
      inputGraphBuilder.addContentWriter(wrapperWidgetNap);
    }
  }
  
  protected WriterRegistrar createNodeStateWriter() {
    return new EdgeGraphicsRegistrar(this);
  }
  
  protected WriterRegistrar createGroupDataWriter() {
    return new NodeGraphicsRegistrar(this);
  }
  
  private void registerDefaultEdgeHandlers() {
    super.registerSerializer((WriteHandler)new DefaultNodeSerializer(null));
    super.registerSerializer((WriteHandler)new DefaultEdgeSerializer(null));
  }
  
  static Class nodeDataClass;

  /**
   * Class key for CreationProperties, cached on first use by FolderGroupNodeParser.
   */
  static Class folderStateClass;

  /**
   * Read by FolderGroupNodeParser; at 0, a folder node returns before the group check.
   */
  public static int suppressReturn;

  /** Guard counter that GeometryIO and the readers read; stays 0 while nothing raises it. */
  static int counter;
  
  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError that carries the same
   * message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
