package app.diagram.layout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A view with a tool bar of its commands: the alignments of the selected nodes. Each tool bar
 * button is a named action that runs the command of its name.
 */
public class DiagramPanel extends JPanel {
    private final Graph2DView view;
    private final Map commands = new LinkedHashMap();

    public DiagramPanel(Graph2DView view) {
        super(new BorderLayout());
        this.view = view;
        commands.put("Align left", Alignment.LEFT);
        commands.put("Align right", Alignment.RIGHT);
        commands.put("Align top", Alignment.TOP);
        commands.put("Align bottom", Alignment.BOTTOM);
        commands.put("Align centres across", Alignment.CENTER_X);
        commands.put("Align centres down", Alignment.CENTER_Y);
        JToolBar bar = new JToolBar();
        for (Object name : commands.keySet()) {
            bar.add(new NamedAction(this, (String) name));
        }
        add(bar, BorderLayout.NORTH);
        add(view, BorderLayout.CENTER);
    }

    /** The command named by the event, or null. */
    GeometryOp getCommand(ActionEvent e) {
        return (GeometryOp) commands.get(e.getActionCommand());
    }

    void runCommand(GeometryOp op) {
        if (op != null) {
            op.apply(view.getGraph2D());
            view.updateView();
        }
    }
}
