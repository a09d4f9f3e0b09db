package app.diagram.layout;

import app.geom.Point2;

final class DragConstraint extends NodeMover
{
	/** Associated edge controller. */
	private final PortEditor owner;
	
	/**
	 * Creates constraint. 
	 *
	 * @param owner owner controller
	 * @param element associated graph element
	 * @param hint constraint hint
	 * @param constraintType constraint type
	 */
	DragConstraint(PortEditor owner, Port2 element, Point2 hint, byte constraintType)
	{
		super(element, hint, constraintType);
		
		this.owner = owner;
	}
	
	/**
	 * Converts a location into a point by routing a drag event through the controller's mover.
	 */
	Point2 transformPoint(double x, double y)
	{			
		// Unlike moveTo, this does not check hasOwner and dereferences owner directly.
		return owner.getController().getSnapContext().toPoint(owner, buildDragEvent(x, y));
	}
	
	/**
	 * Indicates whether constraint owner exists.
	 *
	 * @return whether owner is set
	 */
	boolean hasOwner()
	{
		return owner != null;
	}
	
	/**
	 * Repositions grab position to specified location.
	 *
	 * @param x new x coordinate
	 * @param y new y coordinate
	 */
	public void moveTo(double x, double y)
	{
		super.moveTo(x, y);
		
		if (hasOwner())
		{
			// The base move happens first, then the owner gets the drag event; without an owner
			// only the base move applies.
			owner.applyDrag(buildDragEvent(x, y));
		}
	}

	/**
	 * Builds drag event for repositioning grab position to specified location.
	 *
	 * @param x new x coordinate
	 * @param y new y coordinate
	 */
	private DragEvent buildDragEvent(double x, double y)
	{
		PortEditor editor = owner;
		SnapContext mover = editor.getController().getSnapContext();
		
		// Coordinates are scaled before the event is built, so the mover receives scaled values.
		return mover.toDragEvent(editor.getSource(), new Point2(toX(x), toY(y)));
	}
}
