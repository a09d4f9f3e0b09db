package app.binding;

import javax.swing.JComponent;

/**
 * Binds one visual component to a data model. refresh pulls model data into the component, and
 * commit pushes it back.
 */
public interface Observer {
  /**
   * Notifies the observer that the data model has changed.
   */
  void refresh();

  /**
   * Gives the observer a chance to update the data model.
   */
  void commit();

  /**
   * Unregisters this observer from the data model.
   */
  void dispose();

  /**
   * Provides access to the visual component of this mapping.
   */
  JComponent getComponent();
}
