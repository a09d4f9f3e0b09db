package graphml.io;

/**
 * Stand-in: the input postprocessor handler; nothing in this tree holds steps run after reading, so it adds nothing to the
 * write or read.
 */
class InputPostprocessor
{
  InputPostprocessor(ExtendedGraphMLHandler handler)
  {
  }
}
