/*
 * Maps a node realizer to a MappedView for that node.
 */
package app.diagram.layout;

public interface ViewMapper
{
    public MappedView map( NodeRealizer context);
}
