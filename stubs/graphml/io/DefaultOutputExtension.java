package graphml.io;

/**
 * Stand-in: the output extension registered by the handler; nothing in this tree looks it up.
 */
class DefaultOutputExtension implements OutputExtension
{
  DefaultOutputExtension(Object unused)
  {
  }
}
