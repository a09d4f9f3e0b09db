package graphml.io;

/**
 * Stand-in: the metadata input handler; nothing in this tree holds metadata of the diagram, so it adds nothing to the
 * write or read.
 */
class MetadataInputHandler
{
  MetadataInputHandler(ExtendedGraphMLHandler handler)
  {
  }
}
