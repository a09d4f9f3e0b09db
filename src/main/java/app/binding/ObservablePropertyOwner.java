package app.binding;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds a set of registered option holders and a set of named properties.
 * Registering a holder also records this owner in the holder's owners
 * property. Property change listeners are notified of property changes.
 */
public class ObservablePropertyOwner
	implements Registrable, PropertyBean
{
	/**
	 * Property key for an option group's title.
	 */
	public static final String OPTION_GROUP_TITLE_KEY = "OptionGroup.title";

	/**
	 * Null until the first register call, so every reader has to treat null as "no holders"; only
	 * register creates the set.
	 */
	private Collection holders = null;
	private final PropertyRegistry properties;

	/**
	 * Constructs an ObservablePropertyOwner with no registered holders.
	 */
	public ObservablePropertyOwner()
	{
		super();
		properties = new PropertyRegistry(this);
	}

	/**
	 * Associates a holder with this property owner.
	 *
	 * @param group  the holder to associate
	 * @return  the holder that was registered
	 */
	public Flags register(Flags group)
	{
		// The set is created lazily. A HashSet keeps a holder once even when it is registered
		// twice.
		if (holders == null)
			holders = new HashSet();

		holders.add(group);

		boolean update = true;
		// The holder's owners property is shared with any other owners that registered the same
		// holder. This owner is added to it rather than replacing it.
		Object owners = group.getProperty(Flags.OWNERS_PROPERTY);

		if (owners instanceof Collection)
		{
			((Collection)owners).add(this);
			// Whether a fresh owners set still replaces the existing collection depends only on
			// this flag.
			update = app.binding.Flags.SKIP_CHECKS;
		}

		// When the property is missing or isn't a Collection, a new set holding only this owner is
		// stored, and any other value is dropped.
		if (update)
		{
			owners = new HashSet();
			((Collection)owners).add(this);
			group.setProperty(Flags.OWNERS_PROPERTY, owners);
		}
		return group;
	}

	/**
	 * Disassociates a holder from this property owner.
	 *
	 * @param group  the holder to disassociate
	 */
	public void unregister(Flags group)
	{
		// A null holder, or an owner that never registered anything, leaves everything unchanged.
		if (group == null || holders == null)
			return;

		holders.remove(group);

		Object owners = group.getProperty(Flags.OWNERS_PROPERTY);

		if (owners instanceof Collection)
		{
			Collection col = (Collection)owners;
			col.remove(this);

			// The owners property is removed once its last owner leaves, so the holder doesn't
			// keep an empty collection.
			if (col.isEmpty())
				group.removeProperty(Flags.OWNERS_PROPERTY);
		}
	}

	/**
	 * Determines if the specified holder is associated with this property
	 * owner.
	 *
	 * @param group  the holder to query
	 * @return  <code>true</code> if the holder is associated with this property
	 *          owner; <code>false</code> otherwise
	 */
	public boolean isRegistered(Flags group)
	{
		return holders != null && holders.contains(group);
	}

	/**
	 * Returns an iterator over the registered holders, or an empty iterator
	 * if none were registered.
	 *
	 * @return  an iterator over the holders belonging to this property owner
	 */
	public Iterator iterator()
	{
		// With no holders, a shared empty iterator is returned, so no iterator object is built.
		if (holders == null)
			return Collections.EMPTY_LIST.iterator();

		return new PropertyOwnerIterator(this);
	}

	/**
	 * Retrieves the value of a named property.
	 *
	 * @param name   the name of the property
	 * @return  an associated property value, or <code>null</code> if the
	 *          property does not exist
	 */
	public Object getProperty(String name)
	{
		return properties.getProperty(name);
	}

	/**
	 * Removes a property.
	 *
	 * @param name  the name of the property to remove
	 */
	public void removeProperty(String name)
	{
		properties.removeProperty(name);
	}

	/**
	 * Associates a value with a named property.
	 *
	 * @param name    the name of the property whose value to associate
	 * @param value   a value to associate with the property
	 */
	public void setProperty(String name, Object value)
	{
		properties.setProperty(name, value);
	}

	/**
	 * Adds a property change listener.
	 *
	 * @param listener  the listener to sign up for property change events
	 */
	public void addChangeListener(PropertyChangeListener listener)
	{
		properties.addChangeListener(listener);
	}

	/**
	 * Removes a property change listener from the notification list.
	 *
	 * @param listener  the listener to remove from the notification list
	 */
	public void removeChangeListener(PropertyChangeListener listener)
	{
		properties.removeChangeListener(listener);
	}

	/**
	 * Registers a property change listener to receive notification of changes
	 * in a specific property.
	 *
	 * @param name      the name of the property to listen for changes to
	 * @param listener  the listener to sign up for property change events
	 */
	public void addNamedListener(String name, PropertyChangeListener listener)
	{
		properties.addNamedListener(name, listener);
	}

	/**
	 * Removes a named property change listener from the notification list.
	 *
	 * @param name      the name of the property to stop listening for changes to
	 * @param listener  the listener to remove from the notification list
	 */
	public void removeNamedListener(String name, PropertyChangeListener listener)
	{
		properties.removeNamedListener(name, listener);
	}

	/**
	 * Gives package code direct access to the live set, which is null before the first register
	 * call.
	 */
	static Collection holdersOf(ObservablePropertyOwner owner)
	{
		return owner.holders;
	}
}
