/*
 * Contract for objects that register and remove property-change and vetoable-change listeners,
 * either for all properties or for one named property. Only registration is declared; how events
 * are fired is left to implementers.
 */
package app.binding;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

public interface ChangeSource
{
public void addPropertyChangeListener(PropertyChangeListener l);
public void removePropertyChangeListener(PropertyChangeListener l);

public void removePropertyChangeListener(String propertyName, PropertyChangeListener l);
public void addPropertyChangeListener(String propertyName, PropertyChangeListener l);
public void removeVetoableChangeListener(VetoableChangeListener l);
public void addVetoableChangeListener(VetoableChangeListener l);
public void removeVetoableChangeListener(String propertyName, VetoableChangeListener l);
public void addVetoableChangeListener(String propertyName, VetoableChangeListener l);
}
