package graphml.io2;

import org.w3c.dom.Element;

/**
 * One key declaration of the input, handed to the element processors in turn. The first reader
 * attached to it reads its data; for the later processors the key counts as skipped.
 */
public class ProcessContext {
  private final Element element;
  private Mapper mapper;

  public ProcessContext(Element element) {
    this.element = element;
  }

  public Element getElement() {
    return element;
  }

  public boolean isSkipped() {
    // Once a reader is attached, every later processor sees the key as skipped.
    return mapper != null;
  }

  public void attach(Mapper mapper) {
    // A later attach replaces the reader attached earlier.
    this.mapper = mapper;
  }

  Mapper getMapper() {
    return mapper;
  }
}
