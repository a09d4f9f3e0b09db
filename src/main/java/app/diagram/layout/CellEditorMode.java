package app.diagram.layout;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Edits the text of a label in place: a double click on a label (or startEditing) puts a text
 * field over it. Enter stores the text in the label; Escape, a new graph in the view, or the
 * removal of the label's edge ends the edit and keeps the old text. While editing, the label is
 * hidden and held as the pending value, and the graph releases it (shows it again) at the end.
 */
public class CellEditorMode extends ViewMode {
    private final JTextField textField = new JTextField();
    private final DefaultCellEditor cellEditor = new DefaultCellEditor(textField);
    private TextLabel target;
    private Object pendingValue;
    private Graph2D editedGraph;
    private GraphChangeListener2 graphListener;
    private EditorCancelListener cancelListener;

    public CellEditorMode() {
        cellEditor.setClickCountToStart(1);
        cellEditor.addCellEditorListener(new CellEditorForwarder(this));
        // Escape is bound on the field itself, so it cancels only while the field has focus.
        textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        textField.getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancelEditing();
            }
        });
    }

    public boolean isEditing() {
        return target != null;
    }

    public JTextField getTextField() {
        return textField;
    }

    public void mouseClicked(double x, double y) {
        // Only a double click that hits a label starts an edit.
        if (lastClickCount() == 2) {
            HitInfo hit = getHitInfo(x, y);
            if (hit.isLabelHit()) {
                startEditing(hit.getLabel());
            }
        }
    }

    private int lastClickCount() {
        // With no mouse event yet, the click count is zero.
        return view.getLastMouseEvent() == null ? 0 : view.getLastMouseEvent().getClickCount();
    }

    /** Puts the text field over the label, filled with its text. */
    public void startEditing(TextLabel label) {
        if (isEditing()) {
            // An edit already open is cancelled first, so its label is released before the new one
            // is hidden.
            cancelEditing();
        }
        target = label;
        editedGraph = getGraph2D();
        // The hidden label is held as pending until finish releases it to the graph.
        pendingValue = label;
        label.setVisible(false);
        Rectangle2D box = label.getBox();
        int x = view.toViewCoordX(box.getX());
        int y = view.toViewCoordY(box.getY());
        textField.setText(label.getText());
        // The field is at least 60 pixels wide, otherwise the label's zoomed width plus 20: a
        // 100-wide label at zoom 0.5 gives 70.
        textField.setBounds(new Rectangle(x, y, Math.max(60, (int) (box.getWidth() * view.getZoom()) + 20),
            textField.getPreferredSize().height));
        view.add(textField);
        graphListener = new GraphChangeListener2(this);
        editedGraph.addGraphListener(graphListener);
        cancelListener = new EditorCancelListener(this);
        view.addPropertyChangeListener("Graph2D", cancelListener);
        textField.requestFocusInWindow();
        view.updateView();
    }

    /** Ends the edit without changing the label. */
    public void cancelEditing() {
        if (isEditing()) {
            cellEditor.cancelCellEditing();
        }
    }

    /** Ends the edit, storing the text field's text in the label. */
    public void stopEditing() {
        if (isEditing()) {
            cellEditor.stopCellEditing();
        }
    }

    void cellEditingStopped() {
        if (target != null) {
            // The text is stored only while the edit still has a target.
            target.setText((String) cellEditor.getCellEditorValue());
        }
        finish();
    }

    void cellEditingCanceled() {
        finish();
    }

    private void finish() {
        // The label is released only once; clearing pendingValue keeps a second finish from
        // releasing it again.
        if (pendingValue != null) {
            editedGraph.release(pendingValue);
            pendingValue = null;
        }
        detach();
    }

    private void detach() {
        if (graphListener != null) {
            editedGraph.removeGraphListener(graphListener);
            graphListener = null;
        }
        if (cancelListener != null) {
            view.removePropertyChangeListener("Graph2D", cancelListener);
            cancelListener = null;
        }
        view.remove(textField);
        target = null;
        view.updateView();
    }

    static Object pendingValue(CellEditorMode editor) {
        return editor.pendingValue;
    }

    static void setPendingValue(CellEditorMode editor, Object value) {
        editor.pendingValue = value;
    }

    static TextLabel currentTarget(CellEditorMode editor) {
        return editor.target;
    }

    /** Drops the edit of a label whose element is gone, with nothing to store or release. */
    static void reset(CellEditorMode editor) {
        // Clearing pendingValue first makes detach run without a release.
        editor.pendingValue = null;
        editor.detach();
    }
}
