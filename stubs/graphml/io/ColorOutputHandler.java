package graphml.io;

/**
 * Stand-in: the colour resource output handler; nothing in this tree holds shared colour resources, so it adds nothing to the
 * write or read.
 */
class ColorOutputHandler
{
}
