/*
 * Adapts Swing cell-editor events to a host mode: a stop or cancel notification becomes the
 * matching host callback, and the ChangeEvent itself is ignored.
 */
package app.diagram.layout;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

final class CellEditorForwarder implements CellEditorListener
{
    private final CellEditorMode host;

    CellEditorForwarder( CellEditorMode cellEditorHost )
    {
        this.host = cellEditorHost;
    }

    public void editingStopped( ChangeEvent changeEvent )
    {
        this.host.cellEditingStopped();
    }

    public void editingCanceled( ChangeEvent changeEvent )
    {
        this.host.cellEditingCanceled();
    }
}
