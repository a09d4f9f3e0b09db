package app.diagram;

/**
 * Stand-in: the diagram data handler; nothing in this tree holds diagram-wide data, so it adds nothing to the
 * write or read.
 */
public class DiagramDataHandler {
}
