package graphml.io;

/**
 * Stand-in: the attribute lookup registered by the handler; nothing in this tree looks it up.
 */
class AttributeResolver implements AttributeLookup
{
  AttributeResolver(ExtendedGraphMLHandler handler)
  {
  }
}
