package graphml.io2;

/**
 * This class is responsible for reading and writing node geometry with the
 * type name "DefaultNode".
 */
final class DefaultNodeSerializer extends AbstractNodeSerializer {

    private DefaultNodeSerializer() {
        super();
    }

    /**
     * This name and the namespace identify the element that the inherited read and write methods
     * produce and match.
     */
    public String getTypeName() {
        return "DefaultNode";
    }

    public String getNamespace() {
        return "http://www.yworks.com/xml/graphml";
    }

    public String getSchemaLocation() {
        return null;
    }

    // Access constructor used by the handler set.
    DefaultNodeSerializer(EdgeGraphicsDispatch dispatch) {
        this();
    }
}
