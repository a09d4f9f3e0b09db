/*
 * Declares a package-private class that has no fields or methods.
 */
package app.layout.routing.grid;

class EmptyMarker
{

}
