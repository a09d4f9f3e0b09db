package app.diagram.layout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import layout.OrientationStage;
import layout.hierarchic.HierarchicLayouter;

/**
 * A view with a tool bar of its commands: the alignments of the selected nodes (each a named
 * action that runs the command of its name), the layered layouts in the four orientations, and
 * fitting the view to the graph.
 */
public class DiagramPanel extends JPanel {
    private final Graph2DView view;
    /**
     * Insertion-ordered, so the buttons appear in the order the commands are put.
     */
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
            // Renaming a key here renames its button; getCommand finds the command by that same
            // name.
            bar.add(new NamedAction(this, (String) name));
        }
        // Mode 0 keeps the flow and mode 1 turns it round; see applyOrientation.
        bar.add(new OrientationAction(this, "Top to bottom", true, (byte) 0));
        bar.add(new OrientationAction(this, "Bottom to top", true, (byte) 1));
        bar.add(new OrientationAction(this, "Left to right", false, (byte) 0));
        bar.add(new OrientationAction(this, "Right to left", false, (byte) 1));
        bar.add(new ActionForwarder(this));
        add(bar, BorderLayout.NORTH);
        add(view, BorderLayout.CENTER);
    }

    /** The command named by the event, or null. */
    GeometryOp getCommand(ActionEvent e) {
        // An action command that names no entry gives null, which runCommand ignores.
        return (GeometryOp) commands.get(e.getActionCommand());
    }

    void runCommand(GeometryOp op) {
        if (op != null) {
            op.apply(view.getGraph2D());
            // Repaints only after the command has run, so the view shows the new geometry.
            view.updateView();
        }
    }

    /** The view the event came from (or that holds its source), else this panel's view. */
    Graph2DView targetOf(ActionEvent e) {
        Graph2DView source = Graph2DView.forSource(e.getSource());
        return source != null ? source : view;
    }

    /** The view a view action works on: that of {@link #targetOf}. */
    Graph2DView getNode(ActionEvent e) {
        return targetOf(e);
    }

    /**
     * Lays the target's graph out in layers (the hierarchic layouter), the layers following each
     * other top to bottom when vertical, else left to right; mode 1 turns the flow round (bottom to
     * top, right to left). The view is repainted.
     */
    void applyOrientation(Graph2DView target, boolean vertical, byte mode) {
        OrientationStage stage = new OrientationStage(new HierarchicLayouter());
        byte orientation = vertical ? OrientationStage.TOP_TO_BOTTOM : OrientationStage.LEFT_TO_RIGHT;
        // Mode 1 adds 2 to the base orientation; any other mode keeps the base as it is.
        stage.setOrientation(mode == 1 ? (byte) (orientation + 2) : orientation);
        target.applyLayout(stage);
    }
}
