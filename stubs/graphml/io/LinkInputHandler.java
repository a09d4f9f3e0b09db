package graphml.io;

/**
 * Stand-in: the edge link input handler; nothing in this tree holds links of edges to other items, so it adds nothing to the
 * write or read.
 */
class LinkInputHandler
{
  LinkInputHandler(ExtendedGraphMLHandler handler)
  {
  }
}
