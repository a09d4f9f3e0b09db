package app.diagram;

/**
 * Stand-in: the diagram properties handler; nothing in this tree holds diagram-wide properties, so it adds nothing to the
 * write or read.
 */
public class DiagramPropertiesHandler {
}
