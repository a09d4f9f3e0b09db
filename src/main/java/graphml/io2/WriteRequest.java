package graphml.io2;

/**
 * A request to write an object; the handler that takes it marks it written.
 */
public class WriteRequest {
  private final WriteContext context;
  private final Link writer;
  private final Object object;
  private boolean written;

  public WriteRequest(WriteContext context, Link writer, Object object) {
    this.context = context;
    this.writer = writer;
    this.object = object;
  }

  public WriteContext getContext() {
    return context;
  }

  public Link getWriter() {
    return writer;
  }

  public Object getObject() {
    return object;
  }

  public void setWritten(boolean written) {
    // Setting false makes the request count as not written again, so the search goes on.
    this.written = written;
  }

  public boolean isWritten() {
    return written;
  }
}
