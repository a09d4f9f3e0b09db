/*
 * Orders nodes by the connector found for them in a label map. A Labeled attribute gives its
 * connector; any other attribute is cast to Connector. Identical connectors compare equal,
 * different ones are ranked by path.rankOf with fixed arguments, and equal ranks go to the
 * inherited tieBreak.
 */
package app.graph.layout;

import app.util.Comparisons;
import layout.Connector;
import app.graph.Labeled;
import app.reflect.AttributeMap;
import app.reflect.Node2;

class PortComparator extends OrderedComparator {

    private final AttributeMap labels;

	private final Path path;

    PortComparator(Path path, AttributeMap labels) {
		super(path, 0);
		this.path = path;
        this.labels = labels;

    }

    private Connector labelOf(Node2 node) {

        Object attr = labels.get(node);

        if (attr instanceof Labeled) {
            return ((Labeled) attr).getConnector();

        }
        return (Connector) attr;

    }

    public int compare(Object o1, Object o2) {

        Node2 e0 = (Node2) o1;
        Node2 e1 = (Node2) o2;

        Connector i0 = labelOf(e0);
        Connector i1 = labelOf(e1);

        if (i0 == i1)
            return 0;

        int r0 = this.path.rankOf(1, 2, 1, 4, 8, 2, i0);
        int r1 = this.path.rankOf(1, 2, 1, 4, 8, 2, i1);

        if (r0 != r1) {
            return Comparisons.compare(r0, r1);
        }

        return tieBreak(i0, i1, r0);

    }

}
