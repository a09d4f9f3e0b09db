/*
 * Serves a fixed table column model of three columns, toggle, names and values, at indexes 0, 1
 * and 2. Positions come from the column widths alone, and every mutator either does nothing or
 * throws, so columns cannot be added, removed or moved, no listeners are kept and no column
 * selection is reported.
 */
package app.binding;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class ToggleNamesValuesColumnModel implements TableColumnModel {

  /**
   * Identifiers set on the three columns and matched by getColumnIndex.
   */
  static final Object TOGGLE_ID;

  static final Object NAMES_ID;

  static final Object VALUES_ID;

  static {
    TOGGLE_ID = "toggle";
    NAMES_ID = "names";
    VALUES_ID = "values";
  }

  final TableColumn toggleColumn;

  final TableColumn namesColumn;

  final TableColumn valuesColumn;

  ListSelectionModel selectionModel;

  public ToggleNamesValuesColumnModel() {
    // Each column's model index equals its fixed position.
    toggleColumn = new TableColumn(0);
    toggleColumn.setIdentifier(ToggleNamesValuesColumnModel.TOGGLE_ID);
    namesColumn = new TableColumn(1);
    namesColumn.setIdentifier(ToggleNamesValuesColumnModel.NAMES_ID);
    valuesColumn = new TableColumn(2);
    valuesColumn.setIdentifier(ToggleNamesValuesColumnModel.VALUES_ID);
    selectionModel = new DefaultListSelectionModel();
  }

  public int getColumnCount() {
    return 3;
  }

  public Enumeration getColumns() {
    ColumnEnumeration classCol = new ColumnEnumeration(this);
    return classCol;
  }

  /**
   * Matches with equals, so any object equal to an identifier string works; anything else, null
   * included, raises IllegalArgumentException.
   */
  public int getColumnIndex(Object identifier) {
    try {
      if (TOGGLE_ID.equals(identifier)) {
        return 0;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (NAMES_ID.equals(identifier)) {
        return 1;
      }
    } catch (IllegalArgumentException e1) {
      throw e1;
    }
    try {
      if (VALUES_ID.equals(identifier)) {
        return 2;
      }
    } catch (IllegalArgumentException e2) {
      throw e2;
    }
    throw new IllegalArgumentException(
        (new StringBuffer())
            .append("Invalid column identifier: ")
            .append(identifier)
            .toString());
  }

  /**
   * Only 0, 1 and 2 are valid; any other index raises IllegalArgumentException.
   */
  public TableColumn getColumn(int columnIndex) {
    try {
      switch (columnIndex) {
        case 0:
          return toggleColumn;
        case 1:
          return namesColumn;
        case 2:
          return valuesColumn;
        default:
          break;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    throw new IllegalArgumentException(
        (new StringBuffer())
            .append("Invalid column index: ")
            .append(columnIndex)
            .toString());
  }

  /**
   * The column set is fixed, so adding or removing columns is rejected.
   */
  public void addColumn(TableColumn column) {
    throw new UnsupportedOperationException();
  }

  public void removeColumn(TableColumn column) {
    throw new UnsupportedOperationException();
  }

  public void moveColumn(int columnIndex, int newIndex) {}

  public void setColumnMargin(int newMargin) {}

  /**
   * Reports a margin of 1 whatever is passed to setColumnMargin, which is ignored.
   */
  public int getColumnMargin() {
    return 1;
  }

  /**
   * Walks the cumulative widths: with widths 20, 100 and 150, x = 50 falls in column 1, and x =
   * 270, the total width, lies past the last column and gives -1.
   */
  public int getColumnIndexAtX(int x) {
    try {
      if (x < 0) {
        return -1;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    int col0W = toggleColumn.getWidth();
    try {
      if (x < col0W) {
        return 0;
      }
    } catch (IllegalArgumentException e1) {
      throw e1;
    }
    int col1W = namesColumn.getWidth();
    try {
      if (x < col0W + col1W) {
        return 1;
      }
    } catch (IllegalArgumentException e2) {
      throw e2;
    }
    int col2W = valuesColumn.getWidth();
    try {
      if (x < col0W + col1W + col2W) {
        return 2;
      }
      return -1;
    } catch (IllegalArgumentException e3) {
      throw e3;
    }
  }

  /**
   * Sum of the three current widths, the same edge getColumnIndexAtX uses for its last column.
   */
  public int getTotalColumnWidth() {
    int w = toggleColumn.getWidth();
    w += namesColumn.getWidth();
    w += valuesColumn.getWidth();
    return w;
  }

  public void setColumnSelectionAllowed(boolean allowed) {}

  public boolean getColumnSelectionAllowed() {
    return false;
  }

  public int[] getSelectedColumns() {
    return new int[0];
  }

  public int getSelectedColumnCount() {
    return 0;
  }

  /**
   * Listeners are not stored, so this model announces no width or order changes.
   */
  public void addColumnModelListener(TableColumnModelListener listener) {}

  public void removeColumnModelListener(TableColumnModelListener listener) {}

  /**
   * The selection model created in the constructor is kept; a replacement is ignored.
   */
  public void setSelectionModel(ListSelectionModel model) {}

  public ListSelectionModel getSelectionModel() {
    return selectionModel;
  }
}
