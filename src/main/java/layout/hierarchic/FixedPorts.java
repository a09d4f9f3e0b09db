package layout.hierarchic;

/**
 * A layer assigner that puts all nodes into one layer.
 */
interface FixedPorts extends Ports {
}
