package graphml.io;

/**
 * Stand-in: the attribute lookup of a read or write, registered under its class; nothing in this tree
 * looks it up.
 */
interface AttributeLookup
{
}
