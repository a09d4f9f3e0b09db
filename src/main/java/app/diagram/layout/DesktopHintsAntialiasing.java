/*
 * Turns on antialiasing for a Graphics2D, then adds the desktop rendering hints reported by the
 * AWT toolkit. Hints published for the specific screen device the graphics draws to are preferred
 * over the general ones.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;

class DesktopHintsAntialiasing implements Painter
{
	/** Name of the desktop hints property. */
	private static final String desktopHintsProperty = "awt.font.desktophints";

	/**
	 * Creates a new anti-aliasing handler.
	 */
	private DesktopHintsAntialiasing()
	{
	}

	public String toString()
	{
		return "anti-aliasing handler desktop";
	}

	public void paint(Graph2DView view, Graphics2D g)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// These hints are added after the antialias hint, so a map holding KEY_ANTIALIASING
		// replaces it; a null map leaves only antialiasing set.
		Map map = getDesktopHints(getGraphicsDevice(g));

		if (map != null)
		{
			g.addRenderingHints(map);
		}
	}

	private static Map getDesktopHints(GraphicsDevice graphicsDevice)
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();

		// device specific hints take precedence over the general ones
		if (graphicsDevice != null)
		{
			// The per-device key is the base property name, a dot, then the device's ID string.
			Map map = getDesktopProperty(toolkit, desktopHintsProperty + "." + graphicsDevice.getIDstring());

			if (map != null)
			{
				return map;
			}
		}
		
		return getDesktopProperty(toolkit, desktopHintsProperty);
	}

	private static Map getDesktopProperty(Toolkit toolKit, String key)
	{
		return (Map) toolKit.getDesktopProperty(key);
	}

	private static GraphicsDevice getGraphicsDevice(Graphics2D graphics2D)
	{
		GraphicsConfiguration graphicsConfiguration = graphics2D.getDeviceConfiguration();
		
		// A null configuration gives a null device, which skips the per-device lookup.
		return graphicsConfiguration == null ? null : graphicsConfiguration.getDevice();
	}

	DesktopHintsAntialiasing(AntialiasingHandlers handlers)
	{
		this();
	}
}
