package graphml.io;

/**
 * Stand-in: the edge link output handler; nothing in this tree holds links of edges to other items, so it adds nothing to the
 * write or read.
 */
class Link
{
  Link(ExtendedGraphMLHandler handler)
  {
  }
}
