package graphml.io2;

import org.w3c.dom.Element;

/**
 * Attaches a node graphics reader to elements declared as node graphics.
 */
class NodeGraphicsDispatch implements ElementProcessor {
    private final GraphMLHandlerSet owner;

    NodeGraphicsDispatch(GraphMLHandlerSet owner) {
        this.owner = owner;
    }

    public void process(ProcessContext context) {
        // A fresh reader is built for every element, even skipped ones; it is attached only when
        // the element is not skipped and its "yfiles.type" attribute is "nodegraphics".
        Element elem = context.getElement();
        NodeGraphicsReader reader = new NodeGraphicsReader();
        if (!context.isSkipped() && reader.isNodeGraphics(elem)) {
            context.attach(reader);
        }
    }

}
