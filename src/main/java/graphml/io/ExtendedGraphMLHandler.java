/*
 * Builds the GraphML handler set: the constructor fills a serializer list and a deserializer list,
 * then registers fixed sets of output and input handlers. The add and register methods that take a
 * context first call their base version and then add realizer IO types, element readers and
 * writers, service registrations and postprocessor hooks to the given read or write context. Node,
 * port and group readers and writers, and the configuration writer, are added only for a Graph2D
 * context, while the label reader and edge writer are added for any context. Many collaborators
 * receive this handler, and the package-level getters hand out the live serializer and
 * deserializer lists.
 */
package graphml.io;

import app.diagram.DiagramAttributesHandler;
import app.diagram.DiagramDataHandler;
import app.diagram.DiagramPropertiesHandler;
import app.diagram.layout.Graph2D;
import app.diagram.config.ConfigurationSupport;
import app.diagram.data.DataInputHandler;
import app.diagram.data.DataOutputHandler;
import app.io.graphml.NameResolver;
import app.io.graphml.input.EdgeLabelParser;
import app.io.graphml.output.ConfigurationWriter;
import app.io.graphml.output.GraphConfigurationHandler;
import app.io.graphml.output.ValueSerializer;
import app.io.graphml.output.WriterConfigurator;
import app.reflect.Attributes;
import graphml.io2.AbstractNodeParseHandler;
import graphml.io2.HandlerSetBase;
import graphml.io2.ParseContext;
import graphml.io2.WriteContext;

import java.util.LinkedList;
import java.util.List;

/**
 * GraphML handler that registers additional readers, writers,
 * serializers and deserializers.
 */
public class ExtendedGraphMLHandler extends HandlerSetBase
{
  /**
   * Held in reverse registration order because addSerializer inserts at index 0; getSerializers
   * returns this same list, so later adds and removes show through it.
   */
  private List serializers = new LinkedList();
  /**
   * Same front-inserted order as the serializers; addDeserializer rejects null.
   */
  private List deserializers = new LinkedList();

  /**
   * Creates the handler and registers the default serializers,
   * deserializers, writers and readers.
   */
  public ExtendedGraphMLHandler()
  {
    // Field initializers have already created both lists when this runs, so registerDefaults can
    // fill them; an override of registerDefaults in a subclass runs before that subclass's own
    // fields are initialized.
    registerDefaults();
    this.registerBaseWriters();
    this.registerBaseReaders();
  }
  

  /**
   * Adds the serializers to the 
   * output handler.
   */
  protected void addWriterDefaults(Attributes ctx, WriteContext h)
  {
    // The same eleven types are added in the same order by addReaderDefaults.
    super.addWriterDefaults(ctx, h);
    h.add(new NodeRealizerIO());
    h.add(new EdgeRealizerIO());
    h.add(new GroupRealizerIO());
    h.add(new ImageRealizerIO());
    h.add(new TableRealizerIO());
    h.add(new ShapeRealizerIO());
    h.add(new TextRealizerIO());
    h.add(new ArcRealizerIO());
    h.add(new BezierRealizerIO());
    h.add(new Range());
    h.add(new SplineRealizerIO());
  }

  /**
   * Adds the deserializers to 
   * the input handler.
   */
  protected void addReaderDefaults(Attributes ctx, ParseContext h)
  {
    super.addReaderDefaults(ctx, h);
    // New instances are made on every call, so no two contexts share one of these objects.
    h.add(new NodeRealizerIO());
    h.add(new EdgeRealizerIO());
    h.add(new GroupRealizerIO());
    h.add(new ImageRealizerIO());
    h.add(new TableRealizerIO());
    h.add(new ShapeRealizerIO());
    h.add(new TextRealizerIO());
    h.add(new ArcRealizerIO());
    h.add(new BezierRealizerIO());
    h.add(new Range());
    h.add(new SplineRealizerIO());
  }
  
  
  
  /**
   * Registers all writers that are used by default
   * by the constructor.
   */
  private void registerBaseWriters() {
    
    // Output handlers are registered in this order; only the last four are given this handler.
    super.addOutputHandler(new DiagramAttributesHandler());
    
    super.addOutputHandler(new DockingOutputHandler());
    
    super.addOutputHandler(new Attachment());
    
    super.addOutputHandler(new ScaleOutputHandler());
    
    super.addOutputHandler(new PatternOutputHandler());
    
    super.addOutputHandler(new ImageOutputHandler());
    
    super.addOutputHandler(new ColorOutputHandler());

    super.addOutputHandler(new Ports());
    
    super.addOutputHandler(
      new DataOutputHandler());

    super.addOutputHandler(
      new DiagramPropertiesHandler());

    super.addOutputHandler(
      new DiagramDataHandler());
    
   
    super.addOutputHandler(new Link(this));

    super.addOutputHandler(new CellOutputHandler(this));

    super.addOutputHandler(new MetadataOutputHandler(this));
    
    super.addOutputHandler(new Event(this));
  }


  /**
   * Registers all readers that are used by default
   * by the constructor.
   */
  private void registerBaseReaders() {
    
    // The input side has no docking, attachment, scale or pattern handler, and adds layout style,
    // geometry, font and rotated edge label model handlers that the output side lacks.
    super.addInputHandler(new DiagramAttributesHandler());
    
    super.addInputHandler(new LayoutStyleInputHandler());
    
    super.addInputHandler(new GeometryInputHandler());
    
    super.addInputHandler(new FontInputHandler());
    
    super.addInputHandler(new RotatedEdgeLabelModelHandler());

    super.addInputHandler(new ImageInputHandler());
    
    super.addInputHandler(new ColorInputHandler());
    
    super.addInputHandler(new PortsInputHandler());
 
    super.addInputHandler(new DataInputHandler());
    
    super.addInputHandler(new DiagramPropertiesHandler());

    super.addInputHandler(new DiagramDataHandler());
        
    // As on the output side, only the last four handlers are given this handler.
    super.addInputHandler(new LinkInputHandler(this));

    super.addInputHandler(new Cell(this));
    
    super.addInputHandler(new MetadataInputHandler(this));

    super.addInputHandler(new EventInputHandler(this));
  }


  /**
   * Adds the element readers to the provided handler;
   * the node, port, group and realizer readers only
   * for selection contexts.
   */
  protected void addGraphReaders(Attributes ctx, ParseContext h)
  {
    super.addGraphReaders(ctx, h);
    
    // The test is instanceof, so any subclass of Graph2D qualifies; other contexts only get the
    // label reader from this method.
    if(ctx instanceof Graph2D)
    {
      // Each reader comes from an overridable factory, so a subclass can replace one reader
      // without changing this method.
      h.add(createNodeReader());
      h.add(createPortReader());
      h.add(createGroupReader());
      h.add(createRealizerReader());
    }
    
    h.add(createLabelReader());
  }

  /**
   * Returns the default realizer reader,
   * {@link RealizerReader}.
   */
  protected AbstractNodeParseHandler createRealizerReader()
  {
    return new RealizerReader(this);
  }

  /**
   * Returns the default node reader,
   * {@link NodeReader}.
   */
  protected AbstractNodeParseHandler createNodeReader()
  {
    return new NodeReader(this);
  }

  /**
   * Returns the default port reader,
   * {@link PortReader}.
   */
  protected AbstractNodeParseHandler createPortReader()
  {
    return new PortReader(this);
  }

  
  /**
   * Returns the default group reader,
   * {@link GroupReader}.
   */
  protected AbstractNodeParseHandler createGroupReader()
  {
    return new GroupReader(this);
  }

  /**
   * Returns the default label reader,
   * {@link LabelReader}.
   */
  protected AbstractNodeParseHandler createLabelReader()
  {
    return new LabelReader(this);
  }

  //////////////// Serializing
  
  /**
   * Sets the output property that makes writing
   * ignore unknown realizers.
   */
  protected void addWriterProperties(Attributes ctx, WriteContext h)
  {
    super.addWriterProperties(ctx, h);
    h.setProperty(
      "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS",
      Boolean.TRUE);
  }
  
  public void addSerializer(Serializer s)
  {
    // Null is rejected before insertion, so this method never puts a null into the list.
    if(s==null)
    {
      throw new IllegalArgumentException("serializer may not be null");
    }
    // Inserting at the front makes later registrations shadow earlier ones; in registerDefaults,
    // RealizerStateSerializer ends up first and NodeLabelSerializer last.
    this.serializers.add(0, s);
  }
  
  public void removeSerializer(Serializer s)
  {
    // List.remove drops only the first equal element; since adds go to the front, that is the most
    // recent registration of a duplicate. An unknown or null argument leaves the list unchanged.
    this.serializers.remove(s);
  }
  
  static List getSerializers(ExtendedGraphMLHandler h)
  {
    // Returns the live list rather than a copy; being static and package-level, it is reachable
    // only from this package.
    return h.serializers;
  }
  
  ////////////////// Parsing
  
  public void addDeserializer(Deserializer d)
  {
    if(d==null)
    {
      throw new IllegalArgumentException("serializer may not be null");
    }
    // Front insertion as for serializers, so the deserializer added last is first in the list.
    this.deserializers.add(0, d);
  }
  
  public void removeDeserializer(Deserializer s)
  {
    // Same first-match removal as removeSerializer.
    this.deserializers.remove(s);
  }
  
  /**
   * Sets the input properties that make parsing ignore
   * unknown realizers, resource errors and postprocessor errors.
   */
  protected void addReaderProperties(Attributes ctx, ParseContext h)
  {
    super.addReaderProperties(ctx, h);
    h.setProperty(
      "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS",
      Boolean.TRUE);
    h.setProperty(
      "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", 
      Boolean.TRUE);
    h.setProperty(
        "y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", 
        Boolean.TRUE);
  }
  
  static List getDeserializers(ExtendedGraphMLHandler h)
  {
    return h.deserializers;
  }
  
  /////////////////////////
  
  /**
   * Adds the serializers and deserializers that are
   * available by default.
   */
  protected void registerDefaults()
  {

    addSerializer(new NodeLabelSerializer()); 
    addSerializer(new Heap());
    addSerializer(new EdgeLabelSerializer());
    addSerializer(new ShapeSerializer());
    addSerializer(new LineSerializer());
    addSerializer(new ArrowSerializer());
    addSerializer(new FillSerializer());
    addSerializer(new BorderSerializer());
    // Also added below as a deserializer, so one type appears in both lists as separate instances.
    addSerializer(new RealizerStateSerializer());
    
    // After these calls the deserializer list reads RealizerStateSerializer, FillDeserializer,
    // LineDeserializer, Step, ShapeDeserializer, EdgeLabelDeserializer, NodeLabelDeserializer.
    addDeserializer(new NodeLabelDeserializer());
    addDeserializer(new EdgeLabelDeserializer());
    addDeserializer(new ShapeDeserializer());
    addDeserializer(new Step()); 
    addDeserializer(new LineDeserializer()); 
    addDeserializer(new FillDeserializer());
    addDeserializer(new RealizerStateSerializer());

  }

  protected void registerCustomReaders(Attributes ctx, ParseContext h) {

    super.registerCustomReaders(ctx, h);
    
    // Services are registered under their interface class; DefaultInputExtension and
    // LabelTextProvider are built with null, and LabelTextProvider ignores its argument.
    h.register(InputExtension.class, new DefaultInputExtension(null));
    
    h.register(MapperLookup.class, new Mapper(this));
    
    h.register(AttributeLookup.class, new AttributeResolver(this));
    
    // ConfigurationResolver handles an element whose configuration attribute names a configuration
    // the manager lacks: it logs a warning, registers the default configuration under that name
    // and sets it on the graph.
    h.register(ConfigurationApplier.class, new ConfigurationResolver(this));
    
    h.register(EntryLookup.class, new Entry(this));
    
    h.register(ChannelLookup.class, new Channel(this));

    // Maps names with NameMapping.toInputName; registerWriters registers another instance whose
    // resolveName uses toOutputName.
    h.register(NameResolver.class, new LabelTextProvider(null));
 
  }

  protected void registerWriters(Attributes ctx, WriteContext h) {

    super.registerWriters(ctx, h);
    
    // With the default factory this is null unless the context is a Graph2D with configuration
    // support, and then no ConfigurationWriter is registered here.
    GraphConfigurationHandler ch=createConfigurationHandler(ctx,h);
    if(ch!=null)
    {
     h.register(ConfigurationWriter.class, ch);
    }
    
    h.register(OutputExtension.class, new DefaultOutputExtension(null));
    
    h.register(NameResolver.class, new LabelTextProvider(null));
    
  }
  
  
  /**
   * Creates the default configuration handler, or returns null
   * if the context has no configuration support.
   */
  protected GraphConfigurationHandler createConfigurationHandler(Attributes ctx, WriteContext h)
  {
    // Both checks must pass: a Graph2D for which ConfigurationSupport.of returns null also yields
    // null.
    if( ctx instanceof Graph2D)
    {
      ConfigurationSupport cm=ConfigurationSupport.of(ctx);
      if( cm!=null)
      {
        return new DiagramConfigurationHandler(cm, ctx);
      }
    }
    return null;
  }
  
  protected void addGraphWriters(Attributes ctx, WriteContext h)
  {
    super.addGraphWriters(ctx,h);
    
    // Writers for a Graph2D are added node, group, port, unlike the node, port, group order in
    // addGraphReaders; the edge writer is added for any context.
    if(ctx instanceof Graph2D)
    {
      h.add(createNodeWriter());
      h.add(createGroupWriter());
      h.add(createPortWriter());
    }
    
    h.add(createEdgeWriter());
  }
  
  /**
   * Creates a new edge writer
   */
  protected WriterConfigurator createEdgeWriter()
  {
    return new EdgeWriter(this);
  }
    
  /**
   * Creates a new port writer
   */
  protected WriterConfigurator createPortWriter()
  {
    return new PortWriter(this);
  }

  /**
   * Creates a new group writer
   */
  protected WriterConfigurator createGroupWriter()
  {
    return new GroupWriter(this);
  }

  /**
   * Creates a new node writer
   */
  protected WriterConfigurator createNodeWriter()
  {
    // Fills the node writer slot with a ConfigurationRegistrar, whose configure registers a
    // ConfigurationDataWriter at default precedence.
    return new ConfigurationRegistrar(this);
  }
  
  protected void registerCustomWriters(Attributes ctx, WriteContext h) {
  
    super.registerCustomWriters(ctx,h);

    // The postprocessor is added as a writer hook, while the value serializer is registered as a
    // service under ValueSerializer.
    h.getWriterHooks().add(new OutputPostprocessor(this));
    h.register(ValueSerializer.class, new DefaultValueSerializer());
  }

  protected void addReaderHandlers(Attributes ctx, ParseContext h) {

    super.addReaderHandlers(ctx, h);
    
    // Parser hook counterpart of the OutputPostprocessor added in registerCustomWriters.
    h.getParserHooks().add(new InputPostprocessor(this));
  
  }

  /**
   * Creates a new edge label parser instance.
   */
  protected EdgeLabelParser createEdgeLabelParser(ParseContext reader, Attributes ctx) 
  {
   
    // Three outcomes: a Graph2D with ConfigurationSupport gets ConfiguredEdgeLabelParser, a
    // Graph2D without it gets DefaultEdgeLabelParser, and any other context gets the base parser.
    // With the default createConfigurationHandler, the configured parser is chosen in the same
    // cases in which a configuration writer is registered.
    if( ctx instanceof Graph2D) {
      if(ConfigurationSupport.of(ctx)!=null) {
        return new ConfiguredEdgeLabelParser();
      }
      else {
        return new DefaultEdgeLabelParser();
      }
    }
    return super.createEdgeLabelParser(reader, ctx);
  }

}
