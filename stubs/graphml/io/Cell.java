package graphml.io;

/**
 * Stand-in: the table cell input handler; nothing in this tree holds table cells, so it adds nothing to the
 * write or read.
 */
class Cell
{
  Cell(ExtendedGraphMLHandler handler)
  {
  }
}
