package app.diagram.layout;

import app.diagram.anim.Ticks;

/**
 * Saves element size when created and again at attach, so applySize restores the size from the
 * latest attach.
 */
abstract class AbstractTransformState extends AnimatorBase
{	
	/** Traversed graph element. */
	final NodeRealizer element;
	
	/** Element layout. */
	final Ticks layout;
	
	/** Element observer. */
	private final ElementObserver observer;
	
	/** Element saved width. */
	double savedWidth;
	
	/** Element saved height. */
	double savedHeight;

	/**
	 * Creates a transform state for specified element.
	 *
	 * @param element element to act upon
	 * @param layout element layout
	 * @param timer timer used for scheduling
	 * @param duration time state is expected to run
	 * @param observer element observer, or null
	 */
	AbstractTransformState(NodeRealizer element, Ticks layout, Timing timer, long duration, ElementObserver observer)
	{
		super(timer, duration);

		this.element = element;
		this.layout = layout;
		
		this.observer = observer;
		
		savedWidth = element.getWidth();
		savedHeight = element.getHeight();
	}

	/**
	 * Called when the state is attached.
	 */
	public void start()
	{
		
		super.start();
		
		// Sizes are taken again because the element may have changed since construction.
		savedWidth = element.getWidth();
		savedHeight = element.getHeight();
		
		if (observer != null)
		{
			// Observer setup runs after the base attach, and detach undoes it in reverse order
			// before the base detach. The observer is notified before it is registered and
			// unregistered before it is notified.
			observer.onAttach(element);
			Synchronizer.register(element, observer);
		}
	}

	/**
	 * Called when the state is detached.
	 */
	public void stop()
	{
		if (observer != null)
		{
			Synchronizer.unregister(element, observer);
			observer.onDetach(element);
		}
		
		super.stop();
	}
	
	/**
	 * Applies saved size to graph element in traversal.
	 */
	void applySize()
	{
		element.setSize(savedWidth, savedHeight);
	}
}
