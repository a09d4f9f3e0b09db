/*
 * A Value that also exposes the NodeCollection it holds.
 */
package layout;

public interface NodeValues extends Value  {
	NodeCollection getNodes();

}
