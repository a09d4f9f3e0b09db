package graphml.io2;

/**
 * How a data reader takes its data: ELEMENT reads the content of each data element.
 */
public enum ReadMode {
  ELEMENT
}
