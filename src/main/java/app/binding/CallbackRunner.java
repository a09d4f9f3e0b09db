/*
 * Runnable that, when run, makes its TextCellEditor show its editor dialog.
 */
package app.binding;

 class CallbackRunner implements Runnable
{
	private final TextCellEditor owner;
	CallbackRunner(TextCellEditor owner)
	{
		this.owner=owner;
	}
	public void run()
	{
		this.owner.showEditorDialog();
	}
}
