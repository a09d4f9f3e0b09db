package graphml.io2;

/**
 * This class is responsible for reading and writing edge paths with the
 * type name "DefaultEdge".
 */
final class DefaultEdgeSerializer extends AbstractEdgeSerializer {

    private DefaultEdgeSerializer() {
        super();
    }

    /**
     * This name and the namespace identify the element that the inherited read and write methods
     * produce and match.
     */
    public String getTypeName() {
        return "DefaultEdge";
    }

    public String getNamespace() {
        return "http://www.yworks.com/xml/graphml";
    }

    public String getSchemaLocation() {
        return null;
    }

    // Access constructor used by the handler set.
    DefaultEdgeSerializer(EdgeGraphicsDispatch dispatch) {
        this();
    }
}
