package graphml.io2;

import org.w3c.dom.Element;

/**
 * The element of a node about to be created, handed to the node parse handlers.
 */
public class ParseEvent {
  private final ParseContext context;
  private final Element element;

  /**
   * It is handed out before the node exists, so only its element and the context can be read.
   */
  public ParseEvent(ParseContext context, Element element) {
    this.context = context;
    this.element = element;
  }

  public ParseContext getContext() {
    return context;
  }

  public Element getElement() {
    return element;
  }
}
