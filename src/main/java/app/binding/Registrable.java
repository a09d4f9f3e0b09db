package app.binding;

/**
 * A group that option items can join and leave.
 */
public interface Registrable {
	Flags register(Flags item);

	void unregister(Flags item);

	/**
	 * Whether the item is a member of this group now.
	 */
	boolean isRegistered(Flags item);
}
