/*
 * Turns a recorded press on the outer PortInteraction into an edit when an action event fires. The
 * editor mode picks the edit: mode 1 sets the port as source and mode 2 sets it as target. Each
 * edit runs begin, set, then commit. The press location is cleared after any event that found one,
 * so each press is acted on at most once.
 */
package app.diagram.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener
{
    private final PortInteraction outer;

    ActionDispatcher( PortInteraction outer) {
        this.outer= outer;
    }

    public void actionPerformed( ActionEvent e) {
        // Nothing happens if no press is pending, so repeated events after the press is consumed
        // do nothing.
        if( PortInteraction.pressLocation(this.outer) != null) {
            switch( PortInteraction.editor(this.outer).mode) {
                case 1:
                    handleClick( this.outer.portAt(
                                     PortInteraction.pressLocation(this.outer).x,
                                     PortInteraction.pressLocation(this.outer).y));
                    break;
                case 2:
                    handleDrop( this.outer.portAt(
                                    PortInteraction.pressLocation(this.outer).x,
                                    PortInteraction.pressLocation(this.outer).y));
                    break;
                // Other modes make no edit but still clear the press below.
                default:{ }
            }
            // Clearing here stops a later event from reusing the same press.
            PortInteraction.setPressLocation(this.outer, null);
        }
    }

    private void handleDrop( HitInfo port) {
        // Ports that cannot be a target are ignored, so no change is begun or committed.
        if( port.canBeTarget()) {
            PortInteraction.editor(this.outer).beginTargetChange();
            PortInteraction.editor(this.outer).setTarget( port.getTargetValue());
            PortInteraction.editor(this.outer).commit();
        }
    }

    private void handleClick( HitInfo port) {
        // The begin, set and commit calls run in that order and only when the port can be a
        // source.
        if( port.canBeSource()) {
            PortInteraction.editor(this.outer).beginSourceChange();
            PortInteraction.editor(this.outer).setSource( port.getSourceValue());
            PortInteraction.editor(this.outer).commit();
        }
    }
}
