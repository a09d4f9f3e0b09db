/*
 * Swing action that, when fired, asks the diagram panel to apply a fixed orientation flag and mode
 * to the target the panel resolves from the event.
 */
package app.diagram.layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientationAction extends AbstractAction {

	private final boolean vertical;
	private final byte mode;
	private final DiagramPanel panel;

	OrientationAction(DiagramPanel panel, String name, boolean vertical, byte mode) {
		super(name);
		this.panel = panel;
		this.vertical = vertical;
		this.mode = mode;
	}

	public void actionPerformed(ActionEvent e) {
		this.panel.applyOrientation(this.panel.targetOf(e), this.vertical,
				this.mode);
	}
}
