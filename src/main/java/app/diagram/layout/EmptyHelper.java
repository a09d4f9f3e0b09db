/*
 * Declares a memberless class; EditorViewAdapter takes one as an ignored constructor argument.
 */
package app.diagram.layout;

class EmptyHelper {}
