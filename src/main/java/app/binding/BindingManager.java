/*
 * Keeps a list of bindings between named flags, condition expressions, accessors and property
 * owners, and connects each binding to the host's observers. Overloads returning a
 * ConditionExpression only wrap a value, collection or converter binding and register nothing
 * until the expression is passed to an overload that takes a target. Registering overloads add the
 * sink to bindings and attach it at once to every observer the host has now, while notifyObservers
 * replays the whole list for an observer that arrives later. Attaching walks the observer tree
 * twice, once to build an item-to-editor map and once to hand each editor to the sink.
 */
package app.binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindingManager {

    /**
     * Registers a HostListener for this manager on the host; the host field is final, so one
     * manager serves one host for its whole life.
     */
    public BindingManager(BindingHost host) {
       this.host = host;
	   host.addHostListener(new HostListener(this));
	   bindings = new ArrayList();
	}
	public BindingHost getHost() {
		return  host;
	}

	public void bind(String sourceName, Object kind, String targetName) {
		bind(sourceName, kind, targetName, false);
	}
	
	/**
	 * Resolves both names through the host and passes enabled on as the fourth, negated argument
	 * of the flags overload.
	 */
	public void bind(String sourceName, Object kind, String targetName, boolean enabled) {
		Flags sourceFlags = host.flagsOf(sourceName);
		Flags targetFlags = host.flagsOf(targetName);
		bind(sourceFlags, kind, targetFlags, enabled);
	}
	public void bind(ConditionExpression kind, Flags targetFlags) {
		// Conditions bound to flags through this public overload always get autoAdopt set to true.
		bind(kind, true, targetFlags);
	}

	public void bind(ConditionExpression item, ObservablePropertyOwner link) {		
		// Nothing happens when either argument is null; otherwise the new ItemBinder joins the
		// list and is attached to each current observer.
		if ((item!=null) && (link!=null)) {
			ItemBinder bound = new ItemBinder(item, true, link);		
			bindings.add(bound);
			List clients = host.getObservers();
			if (!clients.isEmpty()) {
				Iterator I = clients.iterator();
				while (I.hasNext()) {
					attachObserver(bound, (Observer)I.next());
				}		
			}
		}
	}

	private void bind(ConditionExpression item, boolean autoAdopt, Flags targetFlags) {
		if ((item!=null) && (targetFlags!=null)) {
			ItemBinder bound = new ItemBinder(item, autoAdopt, targetFlags);		
			bindings.add(bound);		
			List clients = host.getObservers();
			if (!clients.isEmpty()) {
				Iterator I = clients.iterator();
				while (I.hasNext()) {
					attachObserver(bound, (Observer)I.next());
				}		
			}
		}
	}
	
	public ConditionExpression bind(String sourceName, Object transfer) {
		// Returns an expression only; nothing is added to bindings here.
		return bind(getHost().flagsOf(sourceName), transfer, false);
	}
	
	public ConditionExpression bind(Flags sourceFlags, Object transfer) {
		return bind(sourceFlags, transfer, false);
	}
	
	public ConditionExpression bind(Flags sourceFlags, Object transfer, boolean negated) {
        return new ConditionExpression(new ValueBinding(this, negated, sourceFlags, transfer));
     }
	public ConditionExpression bind(String sourceName, Collection values) {
		return bind(getHost().flagsOf(sourceName), values, false);
	}
	
	public ConditionExpression bind(Flags sourceFlags, Collection values) {
		return bind(sourceFlags, values, false);
	}

	public ConditionExpression bind(String sourceName, Object[] values) {
		return bind(getHost().flagsOf(sourceName),values);
	}
	
	public ConditionExpression bind(Flags sourceFlags, Object[] values) {
		// Copying into a HashSet collapses duplicates and drops order, so {"a", "a", "b"} becomes
		// a two-element set.
		Collection valueSet = new HashSet();
		valueSet.addAll(Arrays.asList(values));
		return bind(sourceFlags, valueSet, false);
	}

	public ConditionExpression bind(Flags sourceFlags, Collection values, boolean negated) {
		return new ConditionExpression(new CollectionBinding(this, negated, sourceFlags, values));
	}
	
	public ConditionExpression bind(Flags sourceFlags,Converter dispatcher) {
		return new ConditionExpression(new ConvertingBinding(this, sourceFlags, dispatcher));
	}
	

	public void bind(Flags sourceFlags, Object update, Flags targetFlags) {
		bind(sourceFlags, update, targetFlags, false);
	}

	public void bind(Flags sourceFlags, Object update, Flags targetFlags, boolean negated) {
		// Only a null target skips registration; sourceFlags goes to PropertyBindingListener as
		// given.
		if (targetFlags!=null) {	
			PropertyBindingListener propertyBinder = new PropertyBindingListener(update, sourceFlags, targetFlags, negated);
			bindings.add(propertyBinder);
			List clients = host.getObservers();
			if (!clients.isEmpty()) {
				Iterator I = clients.iterator();
				while (I.hasNext()) {
					attachObserver(propertyBinder, (Observer)I.next());
				}		
			}
		}
	}

	public void bind(String sourceName, Object update, ObservablePropertyOwner item) {
		bind(sourceName, update, item, false);
	}
	
	public void bind(String sourceName, Object update, ObservablePropertyOwner item, boolean negated) {
		Flags sourceFlags = getHost().flagsOf(sourceName);
		bind(sourceFlags, update, item, negated); 
	}
	
	public void bind(Flags sourceFlags, Object update, ObservablePropertyOwner item) {
		bind(sourceFlags, update, item, false);
	}
	
	public void bind(Flags sourceFlags, Object update, ObservablePropertyOwner item, boolean negated) {
		// Unlike the Flags-target overload, both the source flags and the owner must be non-null.
		if ((sourceFlags!=null) && (item!=null)) {
			PropertyBinder2 localBinding = new PropertyBinder2(update, sourceFlags, item, negated);
			bindings.add(localBinding);
			List clients = host.getObservers();
			if (!clients.isEmpty()) {
				Iterator I = clients.iterator();
				while (I.hasNext()) {
					attachObserver(localBinding, (Observer)I.next());
				}		
			}		
		}
	}
	
	public void bind(Accessor kind, Flags targetFlags) {
		if ((kind!=null) && (targetFlags!=null)) {
			// Accessor-based binders receive the host itself rather than this manager.
			PropertyBinder linkItem = new PropertyBinder(this.getHost(), kind,targetFlags);
			bindings.add(linkItem);
			List clients = host.getObservers();
			if (!clients.isEmpty()) {
				Iterator I = clients.iterator();
				while (I.hasNext()) {
					attachObserver(linkItem, (Observer)I.next());
				}		
			}		
		}
	}
	public void bind(Accessor kind, ConditionExpression item) {
		if ((kind!=null) && (item!=null)) {
			ObjectBinder pathBinding = new ObjectBinder(this.getHost(), kind, item);
			bindings.add(pathBinding);
			List clients = host.getObservers();
			if (!clients.isEmpty()) {
				Iterator I = clients.iterator();
				while (I.hasNext()) {
					attachObserver(pathBinding, (Observer)I.next());
				}		
			}		
		}
	}
	
	/**
	 * Attaches every binding to a new observer, so that it starts from the current state.
	 */
	protected void notifyObservers(Observer client) {
		// Bindings are attached in the order they were registered.
		Iterator I = bindings.iterator();
		while (I.hasNext()) {
			Sink bound = (Sink)I.next();
			attachObserver(bound, client);
		}		
	}

	final List bindings;
	final BindingHost host;
	
	
    /**
     * The map is built from the whole observer tree before init, and the sink gets it read-only;
     * editors are handed to collect only after init, and bind then adds the sink's listeners.
     */
    private static void attachObserver(Sink target, Observer client) {
		// A fresh map is built for each sink, so every sink sees the observer tree as it stands at
		// attach time.
		Map map = new HashMap();
		collectSources(client, map);
		target.init(client, Collections.unmodifiableMap(map));		
		attachSources(target, client);
		target.bind();
    }
	
    private static void attachSources(Sink target, Observer client) {
		// The return stops descent, so an editor's own children are never visited even if it were
		// also composite.
		if (client instanceof ItemEditor) {
			target.collect((ItemEditor)client);
            return;
		}		
		if (client instanceof CompositeObserver) {
			Iterator I = ((CompositeObserver)client).children();
			while (I.hasNext()) {
				attachSources(target, (Observer)I.next());
			}
		}
	}
	
	/**
	 * The editor of the item among the observer's editors, or null when it has none.
	 */
	ItemEditor editorOf(Observer client, Flags item) {
		// Rebuilds the whole map on every call, so the cost grows with the observer tree; the
		// lookup gives null when no editor holds the item.
		return (ItemEditor)editorsOf(client).get(item);
	}

	/**
	 * The observer's editors keyed by their item.
	 */
	static Map editorsOf(Observer client) {
		Map map = new HashMap();
		collectSources(client, map);
		return map;
	}

	private static void collectSources(Observer client, Map map) {
		if (client instanceof ItemEditor) {
			// Keys are the editors' items; when two editors share an item, the one visited later
			// replaces the earlier in the map.
			map.put(((ItemEditor)client).getItem(), client);
            return;
		}		
		if (client instanceof CompositeObserver) {
			Iterator I = ((CompositeObserver)client).children();
			while (I.hasNext()) {
				collectSources((Observer)I.next(), map);
			}
		}
	}
}
