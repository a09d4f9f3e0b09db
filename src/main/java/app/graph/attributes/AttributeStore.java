package app.graph.attributes;

/**
 * Store of attribute values by key, written as objects, booleans, doubles or ints.
 */
interface AttributeStore {
}
