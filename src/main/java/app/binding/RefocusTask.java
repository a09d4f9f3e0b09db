package app.binding;

/**
 * Opens the colour popup of the cell once the table shows the cell editor.
 */
final class RefocusTask implements Runnable {
	private final ColorCellEditor2 editor;

	RefocusTask(ColorCellEditor2 editor) {
		this.editor = editor;
	}

	/**
	 * Runs once the table shows the editor, so the popup opens over a visible cell.
	 */
	public void run() {
		editor.openPopup();
	}
}
