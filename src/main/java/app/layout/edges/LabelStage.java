package app.layout.edges;

import app.geom.Point2;
import app.geom.Route;
import app.geom.Segment;
import app.reflect.AttributeMap;
import app.reflect.EdgeCursor2;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Hint;
import layout.Layouter2;

/**
 * The label stage. In mode 1 each label of an edge (the {@link Hint} array under
 * {@link ConstraintKind#EDGE_LABELS}) is centred on the middle of the longest segment of the
 * edge's path, the labels of one edge stacked downwards from there. In any other mode (3 when
 * labels are off) the labels stay where they are.
 */
class LabelStage implements Layouter2 {

  private int labelMode = 1;

  void setLabelMode(int mode) {
    this.labelMode = mode;
  }

  public boolean canLayout(Graph2 graph) {
    return true;
  }

  public void doLayout(Graph2 graph) {
    AttributeMap labels = graph.getData(ConstraintKind.EDGE_LABELS);
    // Only mode 1 places labels, and a graph without label data is left alone.
    if (labelMode != 1 || labels == null) {
      return;
    }
    for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
      Hint[] hints = (Hint[]) labels.get(ec.edge());
      if (hints == null || hints.length == 0) {
        continue;
      }
      Route route = graph.routeOf(ec.edge());
      // On a tie the earlier segment stays, since only a strictly longer one replaces it.
      Segment longest = route.segmentAt(0);
      for (int i = 1; i < route.segmentCount(); i++) {
        if (route.segmentAt(i).length() > longest.length()) {
          longest = route.segmentAt(i);
        }
      }
      Point2 middle = Point2.midpoint(longest.getStart(), longest.getEnd());
      // The first label is centred vertically on the middle, and each later one starts at the
      // bottom of the one before. Example: heights 10 and 20 around y 50 give tops 45 and 55.
      double y = middle.y - hints[0].getHeight() / 2;
      for (int i = 0; i < hints.length; i++) {
        hints[i].setLocation(middle.x - hints[i].getWidth() / 2, y);
        y += hints[i].getHeight();
      }
    }
  }
}
