package graphml.io;

/**
 * Stand-in: the scale output handler; nothing in this tree holds scaled label or image data, so it adds nothing to the
 * write or read.
 */
class ScaleOutputHandler
{
}
