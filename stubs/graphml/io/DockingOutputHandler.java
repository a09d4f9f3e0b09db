package graphml.io;

/**
 * Stand-in: the docking output handler; nothing in this tree holds docked views, so it adds nothing to the
 * write or read.
 */
class DockingOutputHandler
{
}
