package graphml.io;

import app.io.graphml.output.ConfigurationWriter;
import graphml.io2.GraphMLInitializer;
import graphml.io2.SetupContext;
import graphml.io2.WriteContext;

/**
 * Writes the configuration that the configuration writer of the write names for a node as the
 * "configuration" attribute of its element, which {@link ConfigurationResolver} reads back.
 */
class ConfigurationDataWriter extends GraphMLInitializer
{
  public void markGroupFolders(SetupContext setup)
  {
    WriteContext context = setup.getWriteContext();
    ConfigurationWriter writer = (ConfigurationWriter)context.getHandler(ConfigurationWriter.class);
    // No configuration writer, or a null name, leaves the attribute out.
    String name = writer == null ? null : writer.configurationOf(context.getEntity());
    if(name != null)
    {
      // The key must stay "configuration" for the attribute to be read back.
      context.getData().set("configuration", name);
    }
  }
}
