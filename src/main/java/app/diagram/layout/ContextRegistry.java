package app.diagram.layout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps a context name to an entry holding one optional strategy object per lookup key class.
 */
public final class ContextRegistry
{
    private final ContextEntry defaultContext = new ContextEntry( "DEFAULT" );
    Map contexts;
    Set contextNames;

    private ContextRegistry()
    {
        this.defaultContext.bendHandler =
            new DefaultNodeStrategy();
        this.defaultContext.pathCalculator = new DefaultFactory();
        this.contexts = new HashMap();
        // The name set is a read-only live view of the map keys, so it follows every register and
        // unregister call.
        this.contextNames = Collections.unmodifiableSet( this.contexts.keySet() );
    }

    public Map createDefaultFactories()
    {
        HashMap map = new HashMap();
        map.put( NodeStrategy.class, new DefaultNodeStrategy() );
        map.put( ClassInfo.class, new DefaultFactory() );
        return map;
    }

    /**
     * Registering a name that already exists replaces the old entry; keys missing from the map
     * leave their field null.
     */
    public void register( String string,
                          Map map )
    {
        ContextEntry contextEntry = new ContextEntry( string );
        contextEntry.pathFinder =
            (jr) map.get( jr.class );
        contextEntry.pointList =
            (gG) map.get( gG.class );
        contextEntry.nodeList =
            (gL) map.get( gL.class );
        contextEntry.edgeList =
            (j3) map.get( j3.class );
        contextEntry.edgeMap =
            (yu) map.get( yu.class );
        contextEntry.pathCalculator =
            (ClassInfo) map.get( ClassInfo.class );
        contextEntry.bendList =
            (Bp) map.get( Bp.class );
        contextEntry.layoutOptions =
            (y6) map.get( y6.class );
        contextEntry.objectSerializer =
            (ObjectSerializer) map.get( ObjectSerializer.class );
        contextEntry.routeDrawer =
            (RouteDrawer) map.get( RouteDrawer.class );
        contextEntry.bendHandler =
            (NodeStrategy) map.get( NodeStrategy.class );
        contextEntry.gridInfo =
            (GridInfo) map.get( GridInfo.class );
        contextEntry.segmentList =
            (y1) map.get( y1.class );
        contextEntry.shapeInfo =
            (Ee) map.get( Ee.class );
        contextEntry.pathStore =
            (B7) map.get( B7.class );
        contextEntry.pathProcessor =
            (gT) map.get( gT.class );
        // Both checks run only after all fields are read, so a rejected map never reaches the
        // registry.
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
     * Returns null both for an unknown name and for a key class with no field or no value set.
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
        if ( class_ == jr.class )
        {
            return contextEntry.pathFinder;
        }
        if ( class_ == gG.class )
        {
            return contextEntry.pointList;
        }
        if ( class_ == gL.class )
        {
            return contextEntry.nodeList;
        }
        if ( class_ == j3.class )
        {
            return contextEntry.edgeList;
        }
        if ( class_ == yu.class )
        {
            return contextEntry.edgeMap;
        }
        if ( class_ == ClassInfo.class )
        {
            return contextEntry.pathCalculator;
        }
        if ( class_ == Bp.class )
        {
            return contextEntry.bendList;
        }
        if ( class_ == y6.class )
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
        if ( class_ == y1.class )
        {
            return contextEntry.segmentList;
        }
        if ( class_ == Ee.class )
        {
            return contextEntry.shapeInfo;
        }
        if ( class_ == B7.class )
        {
            return contextEntry.pathStore;
        }
        if ( class_ == gT.class )
        {
            return contextEntry.pathProcessor;
        }
        return null;
    }

    ContextEntry getDefaultContext()
    {
        return this.defaultContext;
    }

    public void install( ClassLoaderCache classLoaderCache,
                         String string )
    {
        // Only registered names are accepted; the default entry is not in the map, so it cannot be
        // installed by name.
        ContextEntry contextEntry = (ContextEntry) this.contexts.get(
            string );
        if ( contextEntry == null )
        {
            throw new IllegalArgumentException();
        }
        // Installing the context that is already active does nothing, so configure and refresh are
        // skipped.
        if ( ClassLoaderCache.contextOf( classLoaderCache ) !=
            contextEntry )
        {
            ClassLoaderCache.setContext( classLoaderCache, contextEntry );
            // Shape info, if present, configures the cache before refresh runs, so the refresh
            // sees the new setup.
            if ( ClassLoaderCache.contextOf( classLoaderCache ).shapeInfo !=
                null )
            {
                ClassLoaderCache.contextOf( classLoaderCache ).shapeInfo.configure(
                    classLoaderCache );
            }
            classLoaderCache.refresh();
        }
    }

    public Set getContextNames()
    {
        return this.contextNames;
    }

    public void unregister( String string )
    {
        this.contexts.remove( string );
    }

    ContextRegistry( ContextFactory contextFactory )
    {
        this();
    }
}
