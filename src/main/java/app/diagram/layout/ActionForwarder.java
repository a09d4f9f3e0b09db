/*
 * Satisfies the inherited getNode hook by asking the wrapped diagram panel which view an action
 * event targets.
 */
package app.diagram.layout;

import java.awt.event.ActionEvent;

class ActionForwarder extends AbstractActionHandler
{
    private final DiagramPanel panel;

    ActionForwarder( DiagramPanel diagramPanel )
    {
        this.panel = diagramPanel;
    }

    protected Graph2DView getNode( ActionEvent actionEvent )
    {
        return this.panel.getNode( actionEvent );
    }
}
