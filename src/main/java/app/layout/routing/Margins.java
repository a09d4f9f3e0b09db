/*
 * Four inset distances, one per side, each starting at zero.
 */
package app.layout.routing;

class Margins {
  double top;
  double bottom;
  double left;
  double right;
}
