package app.diagram.data;

/**
 * Stand-in: the item data input handler; nothing in this tree holds user data of items, so it adds nothing to the
 * write or read.
 */
public class DataInputHandler {
}
