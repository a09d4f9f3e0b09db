package graphml.io;

/**
 * Stand-in: the output extension of a read or write, registered under its class; nothing in this tree
 * looks it up.
 */
interface OutputExtension
{
}
