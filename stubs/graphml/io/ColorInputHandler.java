package graphml.io;

/**
 * Stand-in: the colour resource input handler; nothing in this tree holds shared colour resources, so it adds nothing to the
 * write or read.
 */
class ColorInputHandler
{
}
