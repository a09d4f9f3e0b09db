/*
 * Writes and reads realizers of exactly one class as one y-namespace element named by the class
 * name, which the context's name resolver may replace. Writing opens the element and lets every
 * serializer add its part as a child. Reading creates a fresh realizer through the subclass hook
 * and passes each y-namespace child element to every deserializer. Both directions find these
 * lists through the handler set that the context holds under the HandlerSetBase class.
 */
package graphml.io;

import app.io.graphml.NameResolver;
import graphml.io2.HandlerSetBase;
import graphml.io2.Link;
import graphml.io2.ParseContext;
import graphml.io2.ReadHandler;
import graphml.io2.ReadRequest;
import graphml.io2.WriteContext;
import graphml.io2.WriteHandler;
import graphml.io2.WriteRequest;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads the realizers of one class as an element named after the class (through the
 * {@link NameResolver} of the write or read), whose children the handler's serializers write and
 * its deserializers read.
 */
abstract class RealizerIO implements WriteHandler, ReadHandler
{
  private final Class realizerClass;

  RealizerIO(Class realizerClass)
  {
    this.realizerClass = realizerClass;
  }

  /** A new realizer of the class, to read into. */
  protected abstract Object createRealizer();

  public void write(WriteRequest request)
  {
    Object realizer = request.getObject();
    // The check compares exact classes, so a subclass instance is left unwritten here for another
    // handler to take.
    if(realizer == null || realizer.getClass() != realizerClass)
    {
      return;
    }
    WriteContext context = request.getContext();
    NameResolver names = (NameResolver)context.getHandler(NameResolver.class);
    String name = realizerClass.getName();
    // With no resolver, the full class name is the element name.
    name = names != null ? names.resolveName(name, context) : name;
    Link out = request.getWriter();
    out.write(name, Link.Y_NS);
    List serializers = ExtendedGraphMLHandler.getSerializers(
      (ExtendedGraphMLHandler)context.getHandler(HandlerSetBase.class));
    // Serializers run from the last registered to the first, so later registrations write their
    // child elements earlier.
    for(int i = serializers.size() - 1; i >= 0; i--)
    {
      ((Serializer)serializers.get(i)).write(realizer, out, context);
    }
    out.end();
    request.setWritten(true);
  }

  public void read(ReadRequest request)
  {
    Node node = request.getNode();
    // The realizer class must fit the requested type, so a request for a base realizer type can be
    // answered by this subclass.
    if(node.getNodeType() != Node.ELEMENT_NODE || !Link.Y_NS.equals(node.getNamespaceURI())
      || !request.getTargetClass().isAssignableFrom(realizerClass))
    {
      return;
    }
    ParseContext context = request.getContext();
    NameResolver names = (NameResolver)context.lookup(NameResolver.class);
    String name = node.getLocalName();
    name = names != null ? names.resolveNameWithContext(name, context) : name;
    // A different resolved name means the element belongs to another realizer handler, so no
    // result is set.
    if(!realizerClass.getName().equals(name))
    {
      return;
    }
    Object realizer = createRealizer();
    List deserializers = ExtendedGraphMLHandler.getDeserializers(
      (ExtendedGraphMLHandler)context.lookup(HandlerSetBase.class));
    for(Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      // Text, comments and foreign-namespace children are skipped; each deserializer picks the
      // element names it handles.
      if(child.getNodeType() == Node.ELEMENT_NODE && Link.Y_NS.equals(child.getNamespaceURI()))
      {
        for(int i = deserializers.size() - 1; i >= 0; i--)
        {
          ((Deserializer)deserializers.get(i)).read((Element)child, realizer, context);
        }
      }
    }
    request.setResult(realizer);
  }
}
