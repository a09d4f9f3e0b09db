package graphml.io2;

import layout.Shape;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * GraphML adapter for reading node graphics.
 *
 * @see NodeGraphicsData
 */
public class NodeGraphicsReader extends Mapper {
    public NodeGraphicsReader() {
        // The reader starts disabled.
        super(ReadMode.ELEMENT);
        setEnabled(false);
    }

    /**
     * Checks if the element's "yfiles.type" attribute is "nodegraphics".
     * @param elem {@link Element}
     * @return if it holds node graphics
     */
    public boolean isNodeGraphics(Element elem) {
        String type = null;
        NamedNodeMap nnm = elem.getAttributes();
        for (int i = 0; i < nnm.getLength(); i++) {
            Node nde = nnm.item(i);
            // The attribute name is lowercased before comparing; the value "nodegraphics" must
            // match exactly. Only the first matching attribute counts.
            if ("yfiles.type".equals(nde.getNodeName().toLowerCase())) {
                type = nde.getNodeValue();
                break;
            }
        }
        return type != null && "nodegraphics".equals(type);
    }

    /**
     * Parses the first element child as node geometry.
     */
    protected Object readChild(ParseContext context, Node child) throws XmlParseException {
        // Returns the first element child parsed as Shape. With a nonzero counter, only the first
        // child node is inspected, so leading text yields null.
        int count = GraphMLHandlerSet.counter;
        for (Node child1 = child.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {
            if (child1.getNodeType() == Node.ELEMENT_NODE) {
                return context.parseWith(context, child1, Shape.class);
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
    protected void handleChild(ParseContext context, Object noduleLabel, Object elementData) {

    }

    /**
     * Does nothing.
     */
    public void finish(ParseContext context) {

    }

}
