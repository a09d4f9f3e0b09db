/*
 * Writer configurator that, when configure is called on a write context, registers one
 * ConfigurationDataWriter with default precedence.
 */
package graphml.io;

import app.io.graphml.Precedence;
import app.io.graphml.output.WriterConfigurator;
import graphml.io2.WriteContext;

class ConfigurationRegistrar implements WriterConfigurator
{
  private final ExtendedGraphMLHandler handler;

  ConfigurationRegistrar(ExtendedGraphMLHandler handler)
  {
    this.handler = handler;
  }

  public void configure(WriteContext ywriter)
  {
    ywriter.register(new ConfigurationDataWriter(),Precedence.DEFAULT);
  }

}
