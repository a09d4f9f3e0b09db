/*
 * A class with no state or behaviour that only package code can create.
 */
package app.diagram.layout;

class EmptyHolder
{
    EmptyHolder()
    {
    }
}
