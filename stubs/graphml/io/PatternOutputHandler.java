package graphml.io;

/**
 * Stand-in: the fill pattern output handler; nothing in this tree holds fill patterns, so it adds nothing to the
 * write or read.
 */
class PatternOutputHandler
{
}
