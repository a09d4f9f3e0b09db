package graphml.io;

/**
 * Stand-in: the output postprocessor handler; nothing in this tree holds steps run after writing, so it adds nothing to the
 * write or read.
 */
class OutputPostprocessor
{
  OutputPostprocessor(ExtendedGraphMLHandler handler)
  {
  }
}
