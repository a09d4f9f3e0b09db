/*
 * An abstract graph operation that can be applied, can measure a node realizer, and can yield its
 * inverse; only same-package code can extend it.
 */
package app.diagram.layout;

public abstract class GeometryOp
{
    private GeometryOp()
    {
    }

    abstract void apply( Graph2D selection );

    abstract double measure( NodeRealizer renderContext );

    abstract GeometryOp inverse();

    GeometryOp( AccessMarker builder )
    {
        this();
    }
}
