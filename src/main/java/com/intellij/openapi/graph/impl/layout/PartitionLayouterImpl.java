/*
 * Wraps a PartitionStage and its pluggable parts for the public PartitionLayouter API. The stage
 * holds three strategies: a partition finder, a partition placer and an inter-edge router. The
 * getters wrap whichever strategy the stage holds, and the setters unwrap the public object to
 * Partitioner, PartPlacer or InterPartRouter before storing it. The nested static classes each
 * wrap one layout-side strategy. On the way in, graphs become Graph2, DataProvider arguments
 * become AttributeMap and NodeMap arguments become EdgeMap.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.ComponentLayouter;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.PartitionLayouter;
import com.intellij.openapi.graph.layout.router.ChannelEdgeRouter;
import com.intellij.openapi.graph.layout.router.OrthogonalEdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;

import app.reflect.AttributeMap;
import app.reflect.EdgeMap;
import layout.ChannelRouter;
import layout.Graph2;
import layout.PolylineRouter;
import layout.partition.BetweennessPartitioner;
import layout.partition.ChannelInterPartRouter;
import layout.partition.ComponentPartPlacer;
import layout.partition.InterPartRouter;
import layout.partition.OrthogonalInterPartRouter;
import layout.partition.PartPlacer;
import layout.partition.PartitionStage;
import layout.partition.Partitioner;
import layout.partition.PolylineInterPartRouter;
import layout.stages.ComponentLayouter2;
import layout.stages.RouteKeys;

public class PartitionLayouterImpl extends AbstractLayoutStageImpl implements PartitionLayouter
{
    /**
     * Also given to AbstractLayoutStageImpl; kept typed for the strategy accessors below.
     */
    private final PartitionStage _delegee;

    public PartitionLayouterImpl( final PartitionStage delegee )
    {
        super( delegee );
        this._delegee = delegee;
    }

    public boolean canLayout( LayoutGraph _layoutGraph )
    {
        return this._delegee.canLayout( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ) );
    }

    public void doLayout( LayoutGraph _layoutGraph )
    {
        // Runs the stage with whatever finder, placer and router it holds at call time, so a
        // strategy set after this call only affects later runs.
        this._delegee.doLayout( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ) );
    }

    public PartitionLayouter.PartitionFinder getPartitionFinder()
    {
        // Returns the finder currently stored on the stage, wrapped to the public PartitionFinder
        // type.
        return (PartitionLayouter.PartitionFinder) GraphBase.wrap( this._delegee.getPartitionFinder(), PartitionLayouter.PartitionFinder.class );
    }

    public void setPartitionFinder( PartitionLayouter.PartitionFinder _partitionFinder )
    {
        // The finder is unwrapped and cast to Partitioner; one that does not unwrap to that type
        // fails here with a ClassCastException.
        this._delegee.setPartitionFinder( (Partitioner) GraphBase.unwrap( _partitionFinder, Partitioner.class ) );
    }

    public PartitionLayouter.PartitionPlacer getPartitionPlacer()
    {
        return (PartitionLayouter.PartitionPlacer) GraphBase.wrap( this._delegee.getPartitionPlacer(), PartitionLayouter.PartitionPlacer.class );
    }

    public void setPartitionPlacer( PartitionLayouter.PartitionPlacer _partitionPlacer )
    {
        // Same pattern for the placer: it must unwrap to PartPlacer or the cast fails.
        this._delegee.setPartitionPlacer( (PartPlacer) GraphBase.unwrap( _partitionPlacer, PartPlacer.class ) );
    }

    public PartitionLayouter.InterEdgeRouter getInterEdgeRouter()
    {
        return (PartitionLayouter.InterEdgeRouter) GraphBase.wrap( this._delegee.getInterEdgeRouter(), PartitionLayouter.InterEdgeRouter.class );
    }

    public void setInterEdgeRouter( PartitionLayouter.InterEdgeRouter _interEdgeRouter )
    {
        // Same pattern for the router: it must unwrap to InterPartRouter, the type every
        // inter-part router below wraps.
        this._delegee.setInterEdgeRouter( (InterPartRouter) GraphBase.unwrap( _interEdgeRouter, InterPartRouter.class ) );
    }

    /**
     * Wraps a ComponentPartPlacer. Its placePartitions takes the same arguments as
     * PartitionPlacerImpl, and it also exposes the ComponentLayouter that the placer holds.
     */
    public static class ComponentPartitionPlacerImpl extends GraphBase implements PartitionLayouter.ComponentPartitionPlacer
    {
        private final ComponentPartPlacer _delegee;

        public ComponentPartitionPlacerImpl( final ComponentPartPlacer delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void placePartitions( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            // Each DataProvider is unwrapped on its own to AttributeMap, and the two reach the
            // placer in the order received, so swapping them at the call site swaps them here.
            this._delegee.placePartitions( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider, AttributeMap.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider1, AttributeMap.class ) );
        }

        public ComponentLayouter getComponentLayouter()
        {
            return (ComponentLayouter) GraphBase.wrap( this._delegee.getComponentLayouter(), ComponentLayouter.class );
        }

        public void setComponentLayouter( ComponentLayouter _componentLayouter )
        {
            // The public ComponentLayouter is unwrapped to ComponentLayouter2, the type the placer
            // stores.
            this._delegee.setComponentLayouter( (ComponentLayouter2) GraphBase.unwrap( _componentLayouter, ComponentLayouter2.class ) );
        }
    }

    /**
     * Wraps a BetweennessPartitioner, adding minimum and maximum partition counts to the plain
     * finder call.
     */
    public static class EdgeBetweennessPartitionFinderImpl extends GraphBase implements PartitionLayouter.EdgeBetweennessPartitionFinder
    {
        private final BetweennessPartitioner _delegee;

        public EdgeBetweennessPartitionFinderImpl( final BetweennessPartitioner delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void findPartitions( LayoutGraph _layoutGraph, NodeMap _nodeMap )
        {
            // The graph goes in as Graph2, and the NodeMap is unwrapped to EdgeMap, the type this
            // partitioner's findPartitions takes.
            this._delegee.findPartitions( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (EdgeMap) GraphBase.unwrap( _nodeMap, EdgeMap.class ) );
        }

        public int getMaximumPartitionCount()
        {
            return this._delegee.getMaximumPartitionCount();
        }

        public void setMaximumPartitionCount( int _i )
        {
            // Minimum and maximum counts are set independently; how they relate to each other is
            // left to the partitioner.
            this._delegee.setMaximumPartitionCount( _i );
        }

        public int getMinimumPartitionCount()
        {
            return this._delegee.getMinimumPartitionCount();
        }

        public void setMinimumPartitionCount( int _i )
        {
            this._delegee.setMinimumPartitionCount( _i );
        }
    }

    /**
     * Wraps an OrthogonalInterPartRouter: a selected-edges key plus the orthogonal edge router it
     * routes with.
     */
    public static class OrthogonalInterEdgeRouterImpl extends GraphBase implements PartitionLayouter.OrthogonalInterEdgeRouter
    {
        private final OrthogonalInterPartRouter _delegee;

        public OrthogonalInterEdgeRouterImpl( final OrthogonalInterPartRouter delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public Object getSelectedEdgesDpKey()
        {
            // The key is passed through as Object, wrapped on read and unwrapped on write, so any
            // key type the router accepts can be used.
            return GraphBase.wrap( this._delegee.getSelectedEdgesDpKey(), Object.class );
        }

        public void setSelectedEdgesDpKey( Object _o )
        {
            this._delegee.setSelectedEdgesDpKey( GraphBase.unwrap( _o, Object.class ) );
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            // The graph and both providers are unwrapped as in the other routers, keeping the
            // providers' order.
            this._delegee.routeInterEdges( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider, AttributeMap.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider1, AttributeMap.class ) );
        }

        public OrthogonalEdgeRouter getOrthogonalEdgeRouter()
        {
            return (OrthogonalEdgeRouter) GraphBase.wrap( this._delegee.getOrthogonalEdgeRouter(), OrthogonalEdgeRouter.class );
        }

        public void setOrthogonalEdgeRouter( OrthogonalEdgeRouter _orthogonalEdgeRouter )
        {
            // The public OrthogonalEdgeRouter is unwrapped to RouteKeys, the type the inter-part
            // router stores.
            this._delegee.setOrthogonalEdgeRouter( (RouteKeys) GraphBase.unwrap( _orthogonalEdgeRouter, RouteKeys.class ) );
        }
    }

    /**
     * Wraps a PolylineInterPartRouter. Besides the selected-edges key it has a flag for routing
     * inter-edges only and holds a polyline edge router.
     */
    public static class PolylineInterEdgeRouterImpl extends GraphBase implements PartitionLayouter.PolylineInterEdgeRouter
    {
        private final PolylineInterPartRouter _delegee;

        public PolylineInterEdgeRouterImpl( final PolylineInterPartRouter delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public Object getSelectedEdgesDpKey()
        {
            return GraphBase.wrap( this._delegee.getSelectedEdgesDpKey(), Object.class );
        }

        public void setSelectedEdgesDpKey( Object _o )
        {
            this._delegee.setSelectedEdgesDpKey( GraphBase.unwrap( _o, Object.class ) );
        }

        public boolean isRouteInterEdgesOnly()
        {
            return this._delegee.isRouteInterEdgesOnly();
        }

        public void setRouteInterEdgesOnly( boolean _b )
        {
            // The flag is stored on the router and read when routeInterEdges runs.
            this._delegee.setRouteInterEdgesOnly( _b );
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.routeInterEdges( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider, AttributeMap.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider1, AttributeMap.class ) );
        }

        public EdgeRouter getEdgeRouter()
        {
            return (EdgeRouter) GraphBase.wrap( this._delegee.getEdgeRouter(), EdgeRouter.class );
        }

        public void setEdgeRouter( EdgeRouter _edgeRouter )
        {
            // The public EdgeRouter is unwrapped to PolylineRouter, the type stored on the
            // inter-part router.
            this._delegee.setEdgeRouter( (PolylineRouter) GraphBase.unwrap( _edgeRouter, PolylineRouter.class ) );
        }
    }

    /**
     * Wraps a ChannelInterPartRouter. Its key property is InterEdgeDPKey rather than
     * SelectedEdgesDpKey, and it adds a ChannelRouter and a margin.
     */
    public static class ChannelInterEdgeRouterImpl extends GraphBase implements PartitionLayouter.ChannelInterEdgeRouter
    {
        private final ChannelInterPartRouter _delegee;

        public ChannelInterEdgeRouterImpl( final ChannelInterPartRouter delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public boolean isRouteInterEdgesOnly()
        {
            return this._delegee.isRouteInterEdgesOnly();
        }

        public void setRouteInterEdgesOnly( boolean _b )
        {
            this._delegee.setRouteInterEdgesOnly( _b );
        }

        public Object getInterEdgeDPKey()
        {
            return GraphBase.wrap( this._delegee.getInterEdgeDPKey(), Object.class );
        }

        public void setInterEdgeDPKey( Object _o )
        {
            // Like the selected-edges keys above, this key travels as an opaque Object in both
            // directions.
            this._delegee.setInterEdgeDPKey( GraphBase.unwrap( _o, Object.class ) );
        }

        public ChannelEdgeRouter getChannelEdgeRouter()
        {
            return (ChannelEdgeRouter) GraphBase.wrap( this._delegee.getChannelEdgeRouter(), ChannelEdgeRouter.class );
        }

        public void setChannelEdgeRouter( ChannelEdgeRouter _channelEdgeRouter )
        {
            // The public ChannelEdgeRouter is unwrapped to ChannelRouter before the router stores
            // it.
            this._delegee.setChannelEdgeRouter( (ChannelRouter) GraphBase.unwrap( _channelEdgeRouter, ChannelRouter.class ) );
        }

        public double getMargin()
        {
            return this._delegee.getMargin();
        }

        public void setMargin( double _v )
        {
            // The margin goes through unchanged, with no check at this level.
            this._delegee.setMargin( _v );
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.routeInterEdges( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider, AttributeMap.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider1, AttributeMap.class ) );
        }
    }

    /**
     * Plain counterpart for any InterPartRouter that offers only routeInterEdges, with no further
     * settings.
     */
    public static class InterEdgeRouterImpl extends GraphBase implements PartitionLayouter.InterEdgeRouter
    {
        private final InterPartRouter _delegee;

        public InterEdgeRouterImpl( final InterPartRouter delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.routeInterEdges( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider, AttributeMap.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider1, AttributeMap.class ) );
        }
    }

    /**
     * Plain counterpart for any PartPlacer that offers only placePartitions.
     */
    public static class PartitionPlacerImpl extends GraphBase implements PartitionLayouter.PartitionPlacer
    {
        private final PartPlacer _delegee;

        public PartitionPlacerImpl( final PartPlacer delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void placePartitions( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.placePartitions( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider, AttributeMap.class ),
                    (AttributeMap) GraphBase.unwrap( _dataProvider1, AttributeMap.class ) );
        }
    }

    /**
     * Plain counterpart for any Partitioner. Like the betweenness finder, it unwraps the NodeMap
     * argument to EdgeMap.
     */
    public static class PartitionFinderImpl extends GraphBase implements PartitionLayouter.PartitionFinder
    {
        private final Partitioner _delegee;

        public PartitionFinderImpl( final Partitioner delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void findPartitions( LayoutGraph _layoutGraph, NodeMap _nodeMap )
        {
            this._delegee.findPartitions( (Graph2) GraphBase.unwrap( _layoutGraph, Graph2.class ),
                    (EdgeMap) GraphBase.unwrap( _nodeMap, EdgeMap.class ) );
        }
    }
}
