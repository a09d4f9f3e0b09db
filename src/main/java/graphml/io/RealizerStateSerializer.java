package graphml.io;

import app.diagram.layout.GenericEdgeRealizer;
import app.diagram.layout.GenericNodeRealizer;
import app.graph.hierarchy.GroupNode;
import graphml.io2.Link;
import graphml.io2.ParseContext;
import graphml.io2.WriteContext;

import org.w3c.dom.Element;

/**
 * Writes and reads what the generic and group realizers hold beyond the other parts: a generic
 * realizer's configuration as {@code <y:Configuration name>}, and whether a group is closed as
 * {@code <y:State closed>}. A configuration that is not registered is not applied, so the realizer
 * keeps the default one.
 */
class RealizerStateSerializer implements Serializer, Deserializer
{
  public void write(Object realizer, Link out, WriteContext context)
  {
    // A generic node realizer gives its configuration and a generic edge realizer its context
    // name. A null name writes no Configuration element.
    String name = realizer instanceof GenericNodeRealizer ? ((GenericNodeRealizer)realizer).getConfiguration()
      : realizer instanceof GenericEdgeRealizer ? ((GenericEdgeRealizer)realizer).getContextName() : null;
    if(name != null)
    {
      out.write("Configuration", Link.Y_NS);
      out.attribute("name", name);
      out.end();
    }
    if(realizer instanceof GroupNode)
    {
      out.write("State", Link.Y_NS);
      // Written as "true" or "false"; on reading, any value other than "true" means open.
      out.attribute("closed", String.valueOf(((GroupNode)realizer).isClosed()));
      out.end();
    }
  }

  public void read(Element element, Object realizer, ParseContext context)
  {
    String name = element.getAttribute("name");
    if("Configuration".equals(element.getLocalName()))
    {
      // Only registered names are applied, so an unknown name leaves the realizer's current
      // configuration in place.
      if(realizer instanceof GenericNodeRealizer && GenericNodeRealizer.getFactory().getConfigNames().contains(name))
      {
        ((GenericNodeRealizer)realizer).setConfiguration(name);
      }
      else if(realizer instanceof GenericEdgeRealizer && GenericEdgeRealizer.getFactory().getContextNames().contains(name))
      {
        // Edge configurations are installed through the factory rather than set on the realizer.
        GenericEdgeRealizer.getFactory().install((GenericEdgeRealizer)realizer, name);
      }
    }
    else if(realizer instanceof GroupNode && "State".equals(element.getLocalName()))
    {
      ((GroupNode)realizer).setClosed("true".equals(element.getAttribute("closed")));
    }
  }
}
