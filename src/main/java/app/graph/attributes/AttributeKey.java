package app.graph.attributes;

/**
 * Key of an attribute in an AttributeStore.
 */
interface AttributeKey {
}
