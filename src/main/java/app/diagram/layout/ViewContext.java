/*
 * Resolves the view collaborators for a named context once, at construction, into final fields.
 */
package app.diagram.layout;

import java.util.HashMap;
import java.util.Map;

final class ViewContext {
    final ViewStore store;
    final String name;
    final ViewTracker tracker;
    final ViewPolicy policy;
    final ViewLister lister;
    final ViewMonitor monitor;
    public ViewContext(Map services, Map extensions, String name) {
        Map combined = new HashMap();
        combined.putAll(extensions);
        // services is added after extensions, so for store and tracker a service entry replaces an
        // extension entry with the same key.
        combined.putAll(services);
        // Each service is looked up under its interface class.
        this.store = (ViewStore)combined.get(ViewStore.class);
        this.tracker = (ViewTracker)combined.get(ViewTracker.class);
        // policy, lister and monitor are read from services alone, so an entry present only in
        // extensions is not seen for them.
        this.policy = (ViewPolicy)services.get(ViewPolicy.class);
        this.lister = (ViewLister)services.get(ViewLister.class);
        this.monitor = (ViewMonitor)services.get(ViewMonitor.class);
        this.name = name;
    }
}
