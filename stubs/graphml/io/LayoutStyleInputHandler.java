package graphml.io;

/**
 * Stand-in: the layout style input handler; nothing in this tree holds layout styles, so it adds nothing to the
 * write or read.
 */
class LayoutStyleInputHandler
{
}
