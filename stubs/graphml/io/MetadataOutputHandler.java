package graphml.io;

/**
 * Stand-in: the metadata output handler; nothing in this tree holds metadata of the diagram, so it adds nothing to the
 * write or read.
 */
class MetadataOutputHandler
{
  MetadataOutputHandler(ExtendedGraphMLHandler handler)
  {
  }
}
