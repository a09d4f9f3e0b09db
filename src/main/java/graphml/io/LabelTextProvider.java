package graphml.io;

import app.io.NameMapping;
import app.io.graphml.NameResolver;
import graphml.io2.ParseContext;
import graphml.io2.WriteContext;

/**
 * {@link NameResolver} that maps names with {@link NameMapping}
 * for output and for input.
 */
class LabelTextProvider implements NameResolver
{
  /**
   * The constructor takes no state, so every instance behaves the same.
   */
  private LabelTextProvider() {
    super();
  }

  /**
   * Package-level entry to the private constructor; the argument is ignored.
   */
  LabelTextProvider(RealizerReader unused) {
    this();
  }

  public String resolveName(String value, WriteContext handler)
  {
    // Outgoing names are mapped with NameMapping.toOutputName, and incoming names go back through
    // toInputName in the method below; the two mappings should stay inverses.
    return NameMapping
      .toOutputName(value);
  }

  public String resolveNameWithContext(String value, ParseContext context)
  {
    return NameMapping
      .toInputName(value);
  }
}
