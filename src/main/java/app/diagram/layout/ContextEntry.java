package app.diagram.layout;

/**
 * The label is fixed at construction; every other field is a mutable slot that starts null.
 */
final class ContextEntry {
    final String label;
    LineType lineStyle;
    Range gridStyle;
    SegmentList lineWidth;
    PathFinder textStyle;
    GridInfo glyphStyle;
    NodeList nodeStyle;
    EdgeMap hoverStyle;
    ClassInfo selectionStyle;
    BendList strokeStyle;
    NodeStrategy gradientStyle;
    LayoutOptions layoutStyle;
    ObjectSerializer portStyle;
    RouteDrawer quadStyle;
    ShapeInfo zoomStyle;
    PathStore edgeStyle;
    PathCalculator knobStyle;

    ContextEntry(String label) {
        this.label = label;
    }
}
