package app.diagram.layout;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drag-and-drop of node templates onto a view. Templates are node realizers registered under a
 * name; a drag carries the name (a SerialName under the content flavor), and a drop creates a node
 * with a copy of the template where it lands. While a drag is over the view, the node under the
 * pointer is highlighted.
 */
public class DataFlavors {
    private static DataFlavor contentFlavor;

    /**
     * A later addTemplate under the same name replaces the earlier template.
     */
    private final Map templates = new HashMap();
    private final DropSupport dropSupport = new DropSupport();
    /** The template of the drag under way from this support, or null. */
    private NodeRealizer active;
    private boolean highlighting = true;

    /** The flavor the name of a dragged template travels under. */
    static synchronized DataFlavor contentFlavor() {
        // Created lazily under the class lock, so every caller shares one flavor instance.
        if (contentFlavor == null) {
            contentFlavor = new DataFlavor(SerialName.class, "Graph element template");
        }
        return contentFlavor;
    }

    public void addTemplate(String name, NodeRealizer template) {
        templates.put(name, template);
    }

    public NodeRealizer getTemplate(String name) {
        return (NodeRealizer) templates.get(name);
    }

    /** Whether drop targets are highlighted during a drag. */
    public boolean isActive() {
        return highlighting;
    }

    public void setActive(boolean on) {
        this.highlighting = on;
    }

    static NodeRealizer access(DataFlavors f) {
        return f.active;
    }

    static void setActive(DataFlavors f, NodeRealizer template) {
        f.active = template;
    }

    static DropSupport getDropSupport(DataFlavors f) {
        return f.dropSupport;
    }

    /** Makes the view take drops of templates. */
    public void install(Graph2DView view) {
        // The last argument makes the target active at once, so the view takes drops as soon as
        // this returns.
        new java.awt.dnd.DropTarget(view, DnDConstants.ACTION_COPY, new DropHandler(this, view), true);
    }

    /** Makes dragging from the component carry the named template. */
    public void addDragSource(Component c, final String name) {
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_COPY,
            e -> startDrag(e, name));
    }

    private void startDrag(DragGestureEvent e, String name) {
        NodeRealizer template = getTemplate(name);
        // An unknown name starts no drag and leaves the active template as it was.
        if (template == null) {
            return;
        }
        SerialName content = new SerialName();
        content.name = name;
        // Recorded before the drag starts so that getData can fall back to it when the carried
        // name cannot be read or names no template.
        setActive(this, template);
        e.startDrag(null, new ContentTransferable(content), new DragEndHandler(this, template));
    }

    /** The edit mode of the view, or null. */
    EditMode getEditor(Graph2DView view) {
        List modes = view.getViewModes();
        // The first EditMode in the view's mode list wins.
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i) instanceof EditMode) {
                return (EditMode) modes.get(i);
            }
        }
        return null;
    }

    static HitInfo hitTest(Graph2DView view, double x, double y) {
        return view.getHitInfo(x, y);
    }

    /** Creates a node with a copy of the template, centred at the world point, and selects it. */
    public boolean drop(Graph2DView view, NodeRealizer template, double x, double y) {
        if (template == null) {
            return false;
        }
        Graph2D graph = view.getGraph2D();
        NodeRealizer r = template.createCopy();
        // The template is centred on the drop point, not placed by its corner.
        r.setCenter(x, y);
        // Unselecting first leaves the new node as the only selected element.
        graph.unselectAll();
        graph.setSelected(graph.createNode(r), true);
        return true;
    }

    /** After a drop: the view repaints and takes the focus. */
    void finish(Graph2DView view) {
        view.updateView();
        view.requestFocusInWindow();
    }

    /** Tells which drags and drops carry a template, and which template. */
    final class DropSupport {
        boolean accept(DropTargetDragEvent e) {
            // Only the flavor is checked here; whether a template exists is settled at the drop.
            return e.isDataFlavorSupported(contentFlavor());
        }

        boolean accept(DropTargetDropEvent e) {
            return e.isDataFlavorSupported(contentFlavor());
        }

        /** The dropped template: looked up by the name carried, or the drag under way. */
        NodeRealizer getData(DropTargetDropEvent e) {
            try {
                Transferable t = e.getTransferable();
                SerialName name = (SerialName) t.getTransferData(contentFlavor());
                NodeRealizer r = getTemplate(name.name);
                // A name with no template, or any failure reading the transfer, falls back to the
                // drag under way, which may itself be null.
                return r != null ? r : active;
            } catch (Exception ex) {
                return active;
            }
        }
    }
}
