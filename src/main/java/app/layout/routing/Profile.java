package app.layout.routing;

import app.reflect.EntryList;
import app.reflect.Node2;

/**
 * The contour of a placed subtree for the classic tree layouter: per level, from the top, the
 * left and the right {@link Offset}, and the subtree's shift relative to its parent.
 */
class Profile {

    EntryList left;
    EntryList right;
    double shift;

    /**
     * The contour of a leaf: one level, half the node width on both sides.
     */
    Profile(ClassicTreeLayouter layouter, Node2 leaf) {
        // A leaf's contour has one level with half its width on each side. For example, width 40
        // gives 20 on both sides. shift stays 0.
        double halfWidth = ClassicTreeLayouter.getGraph(layouter).getWidth(leaf) / 2.0;
        left = new EntryList();
        left.add(new Offset(halfWidth, 0.0));
        right = new EntryList();
        right.add(new Offset(halfWidth, 0.0));
    }

    Profile(ClassicTreeLayouter layouter, EntryList left, EntryList right, double shift) {
        this.left = left;
        this.right = right;
        this.shift = shift;
    }
}
