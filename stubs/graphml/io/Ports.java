package graphml.io;

/**
 * Stand-in: the node port output handler; nothing in this tree holds named ports of nodes (the edge ends are written in the edge path), so it adds nothing to the
 * write or read.
 */
class Ports
{
}
