package graphml.io2;

import layout.PointList;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * GraphML adapter for reading edge graphics.
 *
 * @see EdgeGraphicsData
 */
public class EdgeGraphicsReader extends Mapper {
    public EdgeGraphicsReader() {
        // The reader starts disabled.
        super(ReadMode.ELEMENT);
        setEnabled(false);
    }

    /**
     * Checks if the element's "yfiles.type" attribute is "edgegraphics".
     * @param elem {@link Element}
     * @return if it holds edge graphics
     */
    public boolean isEdgeGraphics(Element elem) {
        String type = null;
        NamedNodeMap nnm = elem.getAttributes();
        for (int i = 0; i < nnm.getLength(); i++) {
            Node nde = nnm.item(i);
            // The attribute name is lowercased before comparing, so "YFILES.TYPE" also matches.
            // The value itself is compared case-sensitively, and only the first matching attribute
            // counts.
            if ("yfiles.type".equals(nde.getNodeName().toLowerCase())) {
                type = nde.getNodeValue();
                break;
            }
        }
        return type != null && "edgegraphics".equals(type);
    }

    /**
     * Parses the first element child as an edge path.
     */
    protected Object readChild(ParseContext context, Node child) throws XmlParseException {
        // Returns the first element child parsed as PointList and skips whitespace text. With a nonzero
        // counter, only the first child node is inspected, so leading text yields null.
        int count = GraphMLHandlerSet.counter;
        for (Node child1 = child.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {
            if (child1.getNodeType() == Node.ELEMENT_NODE) {
                return context.parseWith(context, child1, PointList.class);
            }
            if (count != 0) {
                break;
            }
        }
        return null;
    }


    /**
     * Does nothing.
     */
    protected void handleChild(ParseContext context, Object edgeLabel, Object elementData) {

    }

    /**
     * Does nothing.
     */
    public void finish(ParseContext context) {

    }

}
