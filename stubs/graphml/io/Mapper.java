package graphml.io;

/**
 * Stand-in: the mapper lookup registered by the handler; nothing in this tree looks it up.
 */
class Mapper implements MapperLookup
{
  Mapper(ExtendedGraphMLHandler handler)
  {
  }
}
