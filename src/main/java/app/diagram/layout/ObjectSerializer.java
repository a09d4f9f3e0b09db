package app.diagram.layout;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copying, writing and reading are each given the graph context that owns or receives the value.
 * Reads and writes use Java object streams.
 */
public interface ObjectSerializer
{
   	/**
   	 * Copies a value from one context to another.
   	 *
   	 * @param source source context
   	 * @param value value to copy
   	 * @param target target context
   	 * @return copied value
   	 */
   	public abstract Object copyValue(GenericEdgeRealizer source, Object value, GenericEdgeRealizer target);
	
	/**
	 * Writes a value.
	 *
	 * @param context context containing the value
	 * @param value value to write
	 * @param out stream to write to
	 * @throws IOException failed to write
	 */
    public abstract void writeValue(GenericEdgeRealizer context, Object value, ObjectOutputStream out) throws IOException;
    
	/**
	 * Reads a value.
	 *
	 * @param context context to read for
	 * @param in input stream
	 * @return read value
	 * @throws IOException failed to read
	 */
	public abstract Object readValue(GenericEdgeRealizer context, ObjectInputStream in) throws IOException;
}
