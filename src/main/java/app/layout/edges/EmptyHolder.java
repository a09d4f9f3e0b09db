/*
 * Empty class, used only as an ignored BoundsCalculator constructor parameter type.
 */
package app.layout.edges;

class EmptyHolder {

}
