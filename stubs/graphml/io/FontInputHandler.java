package graphml.io;

/**
 * Stand-in: the font input handler; nothing in this tree holds label fonts beyond the default, so it adds nothing to the
 * write or read.
 */
class FontInputHandler
{
}
