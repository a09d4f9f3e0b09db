package graphml.io;

/**
 * Stand-in: the input extension registered by the handler; nothing in this tree looks it up.
 */
class DefaultInputExtension implements InputExtension
{
  DefaultInputExtension(Object unused)
  {
  }
}
