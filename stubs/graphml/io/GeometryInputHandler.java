package graphml.io;

/**
 * Stand-in: the geometry resource input handler; nothing in this tree holds shared geometry resources, so it adds nothing to the
 * write or read.
 */
class GeometryInputHandler
{
}
