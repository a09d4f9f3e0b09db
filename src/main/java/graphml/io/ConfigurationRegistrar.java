package graphml.io;

import app.io.graphml.Precedence;
import app.io.graphml.output.OutputWriter;
import app.io.graphml.output.WriterConfigurator;

class ConfigurationRegistrar implements WriterConfigurator
{
  private final ExtendedGraphMLHandler handler;

  ConfigurationRegistrar(ExtendedGraphMLHandler handler)
  {
    this.handler = handler;
  }

  public void configure(OutputWriter ywriter)
  {
    // Each configure call registers a new ConfigurationDataWriter at default precedence; the
    // stored handler is not used here.
    ywriter.register(new ConfigurationDataWriter(),Precedence.DEFAULT);
  }

}
