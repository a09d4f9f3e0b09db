/*
 * Keeps named ContextEntry bundles of edge-routing components. register builds an entry from a map
 * keyed by Class objects and requires a ClassInfo and a NodeStrategy. lookup reads one component
 * back by name and class key. install attaches a registered entry to an edge realizer, lets its
 * ShapeInfo configure the realizer, and then refreshes it. A separate default entry, not kept in
 * the map, is built in the constructor.
 */
package app.diagram.layout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ContextRegistry
{
    /**
     * The "DEFAULT" entry is never put into contexts, so lookup, install and getContextNames do
     * not see it unless a context of that name is registered separately.
     */
    private final ContextEntry defaultContext = new ContextEntry( "DEFAULT" );
    Map contexts;
    Set contextNames;

    private ContextRegistry()
    {
        this.defaultContext.bendHandler =
            new DefaultNodeStrategy();
        this.defaultContext.pathCalculator = new DelegatingPathCalculator( new DefaultFactory() );
        this.contexts = new HashMap();
        // This is a live read-only view of the map's keys: register and unregister show up in
        // getContextNames at once, but callers cannot add or remove names through it.
        this.contextNames = Collections.unmodifiableSet( this.contexts.keySet() );
    }

    /**
     * Each call returns a fresh mutable map that already fills the two keys register insists on,
     * so callers can add their own components and pass it on. Note that the ClassInfo value here
     * is a plain DefaultFactory, while the default context wraps one in a
     * DelegatingPathCalculator.
     */
    public Map createDefaultFactories()
    {
        HashMap map = new HashMap();
        map.put( NodeStrategy.class, new DefaultNodeStrategy() );
        map.put( ClassInfo.class, new DefaultFactory() );
        return map;
    }

    /**
     * Each component is read under its exact class key, and a missing key leaves that field null.
     * A value of the wrong type fails the cast with ClassCastException. Reusing a name replaces
     * the earlier entry.
     */
    public void register( String string,
                          Map map )
    {
        ContextEntry contextEntry = new ContextEntry( string );
        contextEntry.pathFinder =
            (ContextEntry.PathFinder) map.get( ContextEntry.PathFinder.class );
        contextEntry.pointList =
            (ContextEntry.PointList) map.get( ContextEntry.PointList.class );
        contextEntry.nodeList =
            (ContextEntry.NodeList) map.get( ContextEntry.NodeList.class );
        contextEntry.edgeList =
            (ContextEntry.EdgeList) map.get( ContextEntry.EdgeList.class );
        contextEntry.edgeMap =
            (ContextEntry.EdgeMap) map.get( ContextEntry.EdgeMap.class );
        contextEntry.pathCalculator =
            (ClassInfo) map.get( ClassInfo.class );
        contextEntry.bendList =
            (ContextEntry.BendList) map.get( ContextEntry.BendList.class );
        contextEntry.layoutOptions =
            (ContextEntry.LayoutOptions) map.get( ContextEntry.LayoutOptions.class );
        contextEntry.objectSerializer =
            (ObjectSerializer) map.get( ObjectSerializer.class );
        contextEntry.routeDrawer =
            (RouteDrawer) map.get( RouteDrawer.class );
        contextEntry.bendHandler =
            (NodeStrategy) map.get( NodeStrategy.class );
        contextEntry.gridInfo =
            (GridInfo) map.get( GridInfo.class );
        contextEntry.segmentList =
            (ContextEntry.SegmentList) map.get( ContextEntry.SegmentList.class );
        contextEntry.shapeInfo =
            (ShapeInfo) map.get( ShapeInfo.class );
        contextEntry.pathStore =
            (ContextEntry.PathStore) map.get( ContextEntry.PathStore.class );
        contextEntry.pathProcessor =
            (ContextEntry.PathProcessor) map.get( ContextEntry.PathProcessor.class );
        // The checks run after every field has been read but before the put, so a rejected map
        // leaves the registry unchanged.
        if ( contextEntry.pathCalculator == null )
        {
            throw new IllegalArgumentException(
                "Need PathCalculator instance!" );
        }
        if ( contextEntry.bendHandler == null )
        {
            throw new IllegalArgumentException( "Need BendHandler instance!" );
        }
        this.contexts.put( string, contextEntry );
    }

    /**
     * Returns null for an unknown name, for a class that is not one of the keys, or for a
     * component the registering map left out. Keys are compared with ==, so a subclass or
     * interface of a key class never matches.
     */
    public Object lookup( String string,
                          Class class_ )
    {
        ContextEntry contextEntry = (ContextEntry) this.contexts.get(
            string );
        if ( contextEntry == null )
        {
            return null;
        }
        if ( class_ == ContextEntry.PathFinder.class )
        {
            return contextEntry.pathFinder;
        }
        if ( class_ == ContextEntry.PointList.class )
        {
            return contextEntry.pointList;
        }
        if ( class_ == ContextEntry.NodeList.class )
        {
            return contextEntry.nodeList;
        }
        if ( class_ == ContextEntry.EdgeList.class )
        {
            return contextEntry.edgeList;
        }
        if ( class_ == ContextEntry.EdgeMap.class )
        {
            return contextEntry.edgeMap;
        }
        if ( class_ == ClassInfo.class )
        {
            return contextEntry.pathCalculator;
        }
        if ( class_ == ContextEntry.BendList.class )
        {
            return contextEntry.bendList;
        }
        if ( class_ == ContextEntry.LayoutOptions.class )
        {
            return contextEntry.layoutOptions;
        }
        if ( class_ == ObjectSerializer.class )
        {
            return contextEntry.objectSerializer;
        }
        if ( class_ == RouteDrawer.class )
        {
            return contextEntry.routeDrawer;
        }
        if ( class_ == NodeStrategy.class )
        {
            return contextEntry.bendHandler;
        }
        if ( class_ == GridInfo.class )
        {
            return contextEntry.gridInfo;
        }
        if ( class_ == ContextEntry.SegmentList.class )
        {
            return contextEntry.segmentList;
        }
        if ( class_ == ShapeInfo.class )
        {
            return contextEntry.shapeInfo;
        }
        if ( class_ == ContextEntry.PathStore.class )
        {
            return contextEntry.pathStore;
        }
        if ( class_ == ContextEntry.PathProcessor.class )
        {
            return contextEntry.pathProcessor;
        }
        return null;
    }

    ContextEntry getDefaultContext()
    {
        return this.defaultContext;
    }

    /**
     * An unknown name throws IllegalArgumentException without a message. If the realizer already
     * holds this entry, nothing is reconfigured or refreshed.
     */
    public void install( GenericEdgeRealizer realizer,
                         String string )
    {
        ContextEntry contextEntry = (ContextEntry) this.contexts.get(
            string );
        if ( contextEntry == null )
        {
            throw new IllegalArgumentException();
        }
        if ( GenericEdgeRealizer.contextOf( realizer ) !=
            contextEntry )
        {
            GenericEdgeRealizer.setContext( realizer, contextEntry );
            if ( GenericEdgeRealizer.contextOf( realizer ).shapeInfo !=
                null )
            {
                GenericEdgeRealizer.contextOf( realizer ).shapeInfo.configure(
                    realizer );
            }
            // The refresh runs after both the context and the shape configuration are in place.
            realizer.refresh();
        }
    }

    public Set getContextNames()
    {
        return this.contextNames;
    }

    /**
     * Removing a name that is not registered does nothing.
     */
    public void unregister( String string )
    {
        this.contexts.remove( string );
    }

    /**
     * The marker is only used to tell this constructor apart from the private one; its value is
     * never read.
     */
    ContextRegistry( AccessMarker access )
    {
        this();
    }
}
