package app.diagram.layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NamedAction extends AbstractAction
{
	/** Owning panel reference. */
	private final DiagramPanel panel;
	
	/**
	 * Creates a named action.
	 *
	 * @param panel owning panel
	 * @param name action name
	 */
	NamedAction(DiagramPanel panel, String name)
	{
		// The name becomes the action's Action.NAME value, so it is the text any button or menu
		// item built from this action shows.
		super(name);
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event)
	{
		// The command is looked up from the event at each call, so one action instance can serve
		// several sources.
		panel.runCommand(panel.getCommand(event));
	}
}
