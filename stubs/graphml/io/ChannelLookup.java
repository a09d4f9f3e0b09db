package graphml.io;

/**
 * Stand-in: the channel lookup of a read or write, registered under its class; nothing in this tree
 * looks it up.
 */
interface ChannelLookup
{
}
