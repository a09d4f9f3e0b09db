package graphml.io2;

import org.w3c.dom.Node;

/**
 * A request to read an element as an object of a class; the handler that takes it sets the result.
 */
public class ReadRequest {
  private final ParseContext context;
  private final Node node;
  private final Class targetClass;
  private Object result;
  /**
   * The flag is kept apart from the result, so a null result still counts as taken.
   */
  private boolean done;

  public ReadRequest(ParseContext context, Node node, Class targetClass) {
    this.context = context;
    this.node = node;
    this.targetClass = targetClass;
  }

  public ParseContext getContext() {
    return context;
  }

  public Node getNode() {
    return node;
  }

  public Class getTargetClass() {
    return targetClass;
  }

  public void setResult(Object result) {
    this.result = result;
    this.done = true;
  }

  public Object getResult() {
    return result;
  }

  public boolean hasResult() {
    return done;
  }
}
