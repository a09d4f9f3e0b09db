/*
 * Declares a class with no fields or methods; its instances carry no state.
 */
package app.diagram.layout;

class NoOpHolder {}
