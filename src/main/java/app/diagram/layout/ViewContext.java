package app.diagram.layout;

import java.util.HashMap;
import java.util.Map;

/**
 * Bundle of view services looked up by class key from the two maps passed in, plus the view name.
 */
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
        // services is copied last, so its entry wins when both maps hold the same key.
        combined.putAll(services);
        // Each class key is loaded once and then cached in a static field of HyperlinkTarget.
        this.store = (ViewStore)combined.get(HyperlinkTarget.storeClass != null ? HyperlinkTarget.storeClass : (HyperlinkTarget.storeClass = HyperlinkTarget.loadClass("g.s.so")));
        this.tracker = (ViewTracker)combined.get(HyperlinkTarget.trackerClass != null ? HyperlinkTarget.trackerClass : (HyperlinkTarget.trackerClass = HyperlinkTarget.loadClass("g.s.j5")));
        // The remaining three are read from services only; an entry present only in extensions
        // leaves the field null.
        this.policy = (ViewPolicy)services.get(HyperlinkTarget.policyClass != null ? HyperlinkTarget.policyClass : (HyperlinkTarget.policyClass = HyperlinkTarget.loadClass("g.s.g1")));
        this.lister = (ViewLister)services.get(HyperlinkTarget.listerClass != null ? HyperlinkTarget.listerClass : (HyperlinkTarget.listerClass = HyperlinkTarget.loadClass("g.s._p")));
        this.monitor = (ViewMonitor)services.get(HyperlinkTarget.monitorClass != null ? HyperlinkTarget.monitorClass : (HyperlinkTarget.monitorClass = HyperlinkTarget.loadClass("g.s.EV")));
        this.name = name;
    }
}
