package graphml.io;

/**
 * Stand-in: the node port input handler; nothing in this tree holds named ports of nodes (the edge ends are read from the edge path), so it adds nothing to the
 * write or read.
 */
class PortsInputHandler
{
}
