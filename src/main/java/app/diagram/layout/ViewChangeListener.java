/*
 * Callback told when the view of a node realizer has changed.
 */
package app.diagram.layout;

public interface ViewChangeListener
{
    public void viewChanged( NodeRealizer context);
}
