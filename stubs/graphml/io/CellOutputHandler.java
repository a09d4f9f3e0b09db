package graphml.io;

/**
 * Stand-in: the table cell output handler; nothing in this tree holds table cells, so it adds nothing to the
 * write or read.
 */
class CellOutputHandler
{
  CellOutputHandler(ExtendedGraphMLHandler handler)
  {
  }
}
