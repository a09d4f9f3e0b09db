package layout.hierarchic;

/**
 * Holds a value, a layer object and flags selected by kind.
 */
public interface LayerInfo {
	/**
	 * Kind values for setFlag and isFlag; each selects one independent flag.
	 */
	public static final byte KIND_FIRST = 1;
	public static final byte KIND_SECOND = 2;

	public Object getValue();

	public void setValue(Object value);

	public Object getLayer();

	public void setFlag(byte kind, boolean value);

	public boolean isFlag(final byte kind);
}
