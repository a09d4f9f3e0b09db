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

import g.E.R.g.gb;
import g.E.R.gj;
import g.E.R.gx;
import g.E.gH;
import g.E.gQ;
import g.E.gR;
import g.E.gy;
import g.E.nM;
import g.E.nh;
import g.E.ni;
import g.E.np;
import g.E.w;
import g.h.Z;
import app.reflect.q;

/**
 * Layout stage adapter for partition layout. The finder, placer and inter-edge router are stored
 * on the delegee as unwrapped objects. The getters wrap whatever object the delegee currently
 * holds, so a returned wrapper may not be the same object that was passed in.
 */
public class PartitionLayouterImpl extends AbstractLayoutStageImpl implements PartitionLayouter
{
    private final ni _delegee;

    public PartitionLayouterImpl( final ni delegee )
    {
        super( delegee );
        this._delegee = delegee;
    }

    public boolean canLayout( LayoutGraph _layoutGraph )
    {
        return this._delegee.canLayout( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ) );
    }

    public void doLayout( LayoutGraph _layoutGraph )
    {
        this._delegee.doLayout( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ) );
    }

    public PartitionLayouter.PartitionFinder getPartitionFinder()
    {
        return (PartitionLayouter.PartitionFinder) GraphBase.wrap( this._delegee.g(), PartitionLayouter.PartitionFinder.class );
    }

    /**
     * The finder must unwrap to the delegee finder type, because the cast fails on any other
     * implementation.
     */
    public void setPartitionFinder( PartitionLayouter.PartitionFinder _partitionFinder )
    {
        this._delegee.g( (gR) GraphBase.unwrap( _partitionFinder, gR.class ) );
    }

    public PartitionLayouter.PartitionPlacer getPartitionPlacer()
    {
        return (PartitionLayouter.PartitionPlacer) GraphBase.wrap( this._delegee.g_6(), PartitionLayouter.PartitionPlacer.class );
    }

    public void setPartitionPlacer( PartitionLayouter.PartitionPlacer _partitionPlacer )
    {
        this._delegee.g( (nh) GraphBase.unwrap( _partitionPlacer, nh.class ) );
    }

    public PartitionLayouter.InterEdgeRouter getInterEdgeRouter()
    {
        return (PartitionLayouter.InterEdgeRouter) GraphBase.wrap( this._delegee.g_7(), PartitionLayouter.InterEdgeRouter.class );
    }

    public void setInterEdgeRouter( PartitionLayouter.InterEdgeRouter _interEdgeRouter )
    {
        this._delegee.g( (nM) GraphBase.unwrap( _interEdgeRouter, nM.class ) );
    }

    /**
     * Adapter for a placer that lays out partitions through a ComponentLayouter.
     */
    public static class ComponentPartitionPlacerImpl extends GraphBase implements PartitionLayouter.ComponentPartitionPlacer
    {
        private final g.E.K _delegee;

        public ComponentPartitionPlacerImpl( final g.E.K delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        /**
         * Both data providers are unwrapped and passed in the same order they arrive. Swapping
         * them would hand the delegee the wrong maps.
         */
        public void placePartitions( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (Z) GraphBase.unwrap( _dataProvider, Z.class ),
                    (Z) GraphBase.unwrap( _dataProvider1, Z.class ) );
        }

        public ComponentLayouter getComponentLayouter()
        {
            return (ComponentLayouter) GraphBase.wrap( this._delegee.g(), ComponentLayouter.class );
        }

        public void setComponentLayouter( ComponentLayouter _componentLayouter )
        {
            this._delegee.g( (gy) GraphBase.unwrap( _componentLayouter, gy.class ) );
        }
    }

    /**
     * Adapter for a finder that splits the graph by edge betweenness. It carries a minimum and a
     * maximum partition count.
     */
    public static class EdgeBetweennessPartitionFinderImpl extends GraphBase implements PartitionLayouter.EdgeBetweennessPartitionFinder
    {
        private final gH _delegee;

        public EdgeBetweennessPartitionFinderImpl( final gH delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        /**
         * The NodeMap is unwrapped and passed to the delegee, which stores the partition of each
         * node in it.
         */
        public void findPartitions( LayoutGraph _layoutGraph, NodeMap _nodeMap )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (q) GraphBase.unwrap( _nodeMap, q.class ) );
        }

        public int getMaximumPartitionCount()
        {
            return this._delegee.g();
        }

        /**
         * The value reaches the delegee unchanged. This adapter does not check it against the
         * minimum count.
         */
        public void setMaximumPartitionCount( int _i )
        {
            this._delegee.g( _i );
        }

        public int getMinimumPartitionCount()
        {
            return this._delegee.n();
        }

        /**
         * The value reaches the delegee unchanged. This adapter does not check it against the
         * maximum count.
         */
        public void setMinimumPartitionCount( int _i )
        {
            this._delegee.n( _i );
        }
    }

    /**
     * Adapter for routing inter-partition edges with an OrthogonalEdgeRouter.
     */
    public static class OrthogonalInterEdgeRouterImpl extends GraphBase implements PartitionLayouter.OrthogonalInterEdgeRouter
    {
        private final np _delegee;

        public OrthogonalInterEdgeRouterImpl( final np delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public Object getSelectedEdgesDpKey()
        {
            return GraphBase.wrap( this._delegee.g(), Object.class );
        }

        /**
         * The key is unwrapped as a plain Object, so a key that is not a wrapper passes through as
         * it is.
         */
        public void setSelectedEdgesDpKey( Object _o )
        {
            this._delegee.g( GraphBase.unwrap( _o, Object.class ) );
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (Z) GraphBase.unwrap( _dataProvider, Z.class ),
                    (Z) GraphBase.unwrap( _dataProvider1, Z.class ) );
        }

        public OrthogonalEdgeRouter getOrthogonalEdgeRouter()
        {
            return (OrthogonalEdgeRouter) GraphBase.wrap( this._delegee.g_4(), OrthogonalEdgeRouter.class );
        }

        public void setOrthogonalEdgeRouter( OrthogonalEdgeRouter _orthogonalEdgeRouter )
        {
            this._delegee.g( (gj) GraphBase.unwrap( _orthogonalEdgeRouter, gj.class ) );
        }
    }

    /**
     * Adapter for routing inter-partition edges with a polyline EdgeRouter.
     */
    public static class PolylineInterEdgeRouterImpl extends GraphBase implements PartitionLayouter.PolylineInterEdgeRouter
    {
        private final gQ _delegee;

        public PolylineInterEdgeRouterImpl( final gQ delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public Object getSelectedEdgesDpKey()
        {
            return GraphBase.wrap( this._delegee.g(), Object.class );
        }

        public void setSelectedEdgesDpKey( Object _o )
        {
            this._delegee.g( GraphBase.unwrap( _o, Object.class ) );
        }

        public boolean isRouteInterEdgesOnly()
        {
            return this._delegee.g_4();
        }

        /**
         * This flag and the selected-edges key are separate settings on the delegee.
         */
        public void setRouteInterEdgesOnly( boolean _b )
        {
            this._delegee.g( _b );
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (Z) GraphBase.unwrap( _dataProvider, Z.class ),
                    (Z) GraphBase.unwrap( _dataProvider1, Z.class ) );
        }

        public EdgeRouter getEdgeRouter()
        {
            return (EdgeRouter) GraphBase.wrap( this._delegee.g_5(), EdgeRouter.class );
        }

        public void setEdgeRouter( EdgeRouter _edgeRouter )
        {
            this._delegee.g( (gb) GraphBase.unwrap( _edgeRouter, gb.class ) );
        }
    }

    /**
     * Adapter for routing inter-partition edges with a ChannelEdgeRouter, plus a margin that goes
     * straight to the delegee.
     */
    public static class ChannelInterEdgeRouterImpl extends GraphBase implements PartitionLayouter.ChannelInterEdgeRouter
    {
        private final w _delegee;

        public ChannelInterEdgeRouterImpl( final w delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public boolean isRouteInterEdgesOnly()
        {
            return this._delegee.g();
        }

        public void setRouteInterEdgesOnly( boolean _b )
        {
            this._delegee.g( _b );
        }

        public Object getInterEdgeDPKey()
        {
            return GraphBase.wrap( this._delegee.g_4(), Object.class );
        }

        public void setInterEdgeDPKey( Object _o )
        {
            this._delegee.g( GraphBase.unwrap( _o, Object.class ) );
        }

        public ChannelEdgeRouter getChannelEdgeRouter()
        {
            return (ChannelEdgeRouter) GraphBase.wrap( this._delegee.g_5(), ChannelEdgeRouter.class );
        }

        public void setChannelEdgeRouter( ChannelEdgeRouter _channelEdgeRouter )
        {
            this._delegee.g( (gx) GraphBase.unwrap( _channelEdgeRouter, gx.class ) );
        }

        public double getMargin()
        {
            return this._delegee.g_6();
        }

        /**
         * The margin is passed to the delegee without a range check.
         */
        public void setMargin( double _v )
        {
            this._delegee.g( _v );
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (Z) GraphBase.unwrap( _dataProvider, Z.class ),
                    (Z) GraphBase.unwrap( _dataProvider1, Z.class ) );
        }
    }

    /**
     * Generic inter-edge router adapter. It is the type returned by
     * PartitionLayouterImpl.getInterEdgeRouter.
     */
    public static class InterEdgeRouterImpl extends GraphBase implements PartitionLayouter.InterEdgeRouter
    {
        private final nM _delegee;

        public InterEdgeRouterImpl( final nM delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void routeInterEdges( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (Z) GraphBase.unwrap( _dataProvider, Z.class ),
                    (Z) GraphBase.unwrap( _dataProvider1, Z.class ) );
        }
    }

    /**
     * Generic partition placer adapter. It takes the same argument order as
     * ComponentPartitionPlacerImpl.
     */
    public static class PartitionPlacerImpl extends GraphBase implements PartitionLayouter.PartitionPlacer
    {
        private final nh _delegee;

        public PartitionPlacerImpl( final nh delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void placePartitions( LayoutGraph _layoutGraph, DataProvider _dataProvider, DataProvider _dataProvider1 )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (Z) GraphBase.unwrap( _dataProvider, Z.class ),
                    (Z) GraphBase.unwrap( _dataProvider1, Z.class ) );
        }
    }

    /**
     * Generic partition finder adapter. The results are written into the supplied NodeMap rather
     * than returned.
     */
    public static class PartitionFinderImpl extends GraphBase implements PartitionLayouter.PartitionFinder
    {
        private final gR _delegee;

        public PartitionFinderImpl( final gR delegee )
        {
            super( delegee );
            this._delegee = delegee;
        }

        public void findPartitions( LayoutGraph _layoutGraph, NodeMap _nodeMap )
        {
            this._delegee.g( (g.E.V) GraphBase.unwrap( _layoutGraph, g.E.V.class ),
                    (q) GraphBase.unwrap( _nodeMap, q.class ) );
        }
    }
}
