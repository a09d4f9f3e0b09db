package app.diagram.layout;

/**
 * The label is fixed at construction; every other field is a mutable slot that starts null.
 */
final class ContextEntry {
    /**
     * Keys of the slots whose strategies no class in the tree calls yet. Each is its own type, so
     * that each map entry lands in its own slot.
     */
    interface PathFinder {}
    interface PointList {}
    interface NodeList {}
    interface EdgeList {}
    interface EdgeMap {}
    interface BendList {}
    interface LayoutOptions {}
    interface SegmentList {}
    interface PathStore {}
    interface PathProcessor {}

    final String label;
    PathFinder pathFinder;
    PointList pointList;
    NodeList nodeList;
    EdgeList edgeList;
    EdgeMap edgeMap;
    ClassInfo pathCalculator;
    BendList bendList;
    LayoutOptions layoutOptions;
    ObjectSerializer objectSerializer;
    RouteDrawer routeDrawer;
    NodeStrategy bendHandler;
    GridInfo gridInfo;
    SegmentList segmentList;
    ShapeInfo shapeInfo;
    PathStore pathStore;
    PathProcessor pathProcessor;

    ContextEntry(String label) {
        this.label = label;
    }
}
