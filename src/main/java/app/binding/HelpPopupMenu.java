package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This Popup has been designated to hold the help action of the component
 * that triggered it.
 */
final class HelpPopupMenu implements MouseListener, ActionListener {
    
    /**
     * The single popup menu instance.
     */
    private JPopupMenu popupMenu;

    /**
     * The current invoking action instance.
     */
    private Action action;
    
    /**
     * The current menuitem invoker reference.
     */
    private Object source;
    
    /**
     * The description for the menu item.
     */
    private String text;
    
    /**
     * The single menu item that triggers the help action.
     */
    private JMenuItem helpItem ;

    /**
     * Creates a new instance of this class. Sets no action reference.
     */
    public HelpPopupMenu() {
        super();
        helpItem = new JMenuItem();
        helpItem.addActionListener(this);
        popupMenu = new JPopupMenu();
        popupMenu.add(helpItem);
    }

    /**
     * Evalutes the popup show request.
     * @param event the mouse press or mouse release event.
     */
    public void mouseClicked(MouseEvent event) {
        // Every mouse callback checks for the trigger because platforms differ on which event,
        // press or release, opens the popup.
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    /**
     * Evalutes the popup show request.
     * @param event the mouse press or mouse release event.
     */
    public void mouseEntered(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    /**
     * Evalutes the popup show request.
     * @param event the mouse press or mouse release event.
     */
    public void mouseExited(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    /**
     * Evalutes the popup show request.
     * @param event the mouse press or mouse release event.
     */
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    /**
     * Evalutes the popup show request.
     * @param event the mouse press or mouse release event.
     */
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }
    
    /**
     * Resets the invoking source and shows the popup.
     * @param event the mouse event cause of this popup showing.
     */
    public void showPopup(MouseEvent event) {
        source = event.getSource();
        // The component must be a JComponent whose HELP_ACTION_KEY client property holds an
        // Action; if the property is missing, the next line throws NullPointerException.
        action = (Action)((JComponent)event.getComponent()).getClientProperty("HELP_ACTION_KEY");
        helpItem.setText((String) action.getValue(Action.NAME));
        popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }
    

    /**
     * Delegates to the invoking action with the popup source as event source.
     */
    public void actionPerformed(ActionEvent event) {
        // The event source is the component that opened the popup, not the menu item, so the
        // action sees the original component. The source and action from the last popup are kept
        // until the next one opens.
        action.actionPerformed(new ActionEvent(source,ActionEvent.ACTION_PERFORMED,(String)action.getValue(Action.ACTION_COMMAND_KEY)));
    }    
}
