package graphml.io;

/**
 * Stand-in: the entry lookup registered by the handler; nothing in this tree looks it up.
 */
class Entry implements EntryLookup
{
  Entry(ExtendedGraphMLHandler handler)
  {
  }
}
