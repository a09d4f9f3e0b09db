/*
 * Listens to one named property of a component's item while holding the component only weakly, so
 * the registration alone does not keep it reachable; events go to handle while the component
 * lives.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

abstract class WeakPropertyListener
  implements PropertyChangeListener {
  private final String propertyName;
  private final WeakReference ownerRef;

  WeakPropertyListener(String propertyName, BoundComponent component) {
    this.propertyName = propertyName;
    this.ownerRef = new WeakReference(component);
    // Registration happens in this constructor, before subclass fields are set.
    component.item.addNamedListener(propertyName, this);
  }

  public void propertyChange(PropertyChangeEvent evt) {
    BoundComponent owner = (BoundComponent)this.ownerRef.get();

    if (null == owner) {
      // The owner was collected: unregister from the source.
      Object entity = evt.getSource();

      // Removal needs a PropertyBean source; any other source leaves the listener registered.
      if (!(entity instanceof PropertyBean))
        return;
      ((PropertyBean)entity).removeNamedListener(this.propertyName, this);
      if (!Flags.flag)
        return;
    }
    handle(owner, evt);
  }

  abstract void handle(BoundComponent component, PropertyChangeEvent event);
}
