package graphml.io;

import app.diagram.ConfigurationManager;
import app.diagram.ExtendedGraph;
import app.util.Log;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Substitutes the default configuration for a configuration that
 * the input references but that is not registered.
 */
class ConfigurationResolver implements ConfigurationApplier
{
  private final ExtendedGraphMLHandler handler;
  
  ConfigurationResolver(ExtendedGraphMLHandler handler)
  {
    this.handler = handler;
  }

  public void applyConfiguration(ExtendedGraph egraph, Node n,
    ParseContext context)
  {
    if(n.getNodeType()==Node.ELEMENT_NODE)
    {
      // getAttribute returns an empty string for a missing attribute, so the length check skips
      // elements without a configuration.
      String val=((Element)n).getAttribute("configuration");
      if(val.length()>0)
      {
        ConfigurationManager manager=ExtendedGraph.getConfigurationManager();
        // A name that is already registered is left alone, and the graph is not updated.
        if(!manager.getConfigurationNames().contains(val))
        {
          // register the default configuration under the missing name
          Log
          .warn("Configuration "+val+
            " not found, substituting default configuration");
          // The unknown name becomes an alias of the default configuration, so later lookups of
          // the same name find it and do not warn again.
          manager.register(val, manager.getDefaultConfiguration());
          egraph.setConfiguration(val);
        }
      }
    }
  }
}
