/*
 * Contract for registering and removing vetoable-change listeners, either for every property or
 * for one named property.
 */
package app.binding;

import java.beans.VetoableChangeListener;

public interface VetoableSource
{

public void addVetoableChangeListener(VetoableChangeListener l);
public void removeVetoableChangeListener(VetoableChangeListener l);

public void addVetoableChangeListener(String propertyName, VetoableChangeListener l);
public void removeVetoableChangeListener(String propertyName, VetoableChangeListener l);

}
