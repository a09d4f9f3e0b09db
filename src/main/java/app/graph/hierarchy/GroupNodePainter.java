/*
 * Wraps a delegate NodePainter that paints the node itself, then overlays a group state style: a
 * NodeStyle carrying a collapsed or expanded icon. For closed GroupLayoutNodes with state styling
 * on, it also draws a scaled preview of the node's inner graph. One NodeStyle is cached and
 * rebound to each realizer by getStyleFor, so painting and hit testing reuse it, and
 * paintGroupState locks on the painter while using it. createHandle offers a HitTester when a
 * press lands on that style, and initStyle restyles GroupNode styles still at their defaults.
 */
package app.graph.hierarchy;

import app.diagram.layout.Anchor;
import app.diagram.layout.AnchorFactory;
import app.diagram.layout.Annotated;
import app.diagram.layout.DefaultNodePainter;
import app.diagram.layout.Hittable;
import app.diagram.layout.Hints;
import app.diagram.layout.Graph2DView;
import app.diagram.layout.HitInfo;
import app.diagram.layout.DefaultGraph2DRenderer;
import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodePainter;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.NodeStyle;
import app.diagram.layout.Graph2D;
import app.diagram.layout.StateStyleAware;
import app.diagram.layout.StyleInitializer;
import app.geom.Insets2;
import app.reflect.Attributes;
import app.reflect.Node2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class GroupNodePainter implements NodePainter, StyleInitializer,
		StateStyleAware, Hittable, AnchorFactory {
	/**
	 * Realizer property key read by getStateAlpha; a GroupAlphaProvider stored under it sets the
	 * overlay's opacity.
	 */
	public static final String STATE_STYLE_KEY = "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE";

	/**
	 * Style of a fresh GroupNode, the reference that sameStyle compares against.
	 */
	private static final NodeStyle DEFAULT_STYLE = (new GroupNode()).getStyle();

	private NodeStyle cachedStyle;
	private boolean iconsEnabled = true;
	private final NodePainter delegate;
	private Icon collapsedIcon = GroupIcons.COLLAPSED;
	private Icon expandedIcon = GroupIcons.EXPANDED;
	/**
	 * Off by default, which keeps paint from drawing the inner graph preview.
	 */
	private boolean stateStyled;

	public GroupNodePainter() {
		this(new DefaultNodePainter());
	}

	public GroupNodePainter(final NodePainter delegate1) {
		delegate = delegate1;
	}

	public NodePainter getDelegate() {
		return delegate;
	}

	/**
	 * The preview is drawn only for a closed group with state styling on. The state overlay is
	 * attempted in every case, after the delegate so it lies on top.
	 */
	public void paint(final NodeRealizer context, final Graphics2D graphics) {
		delegate.paint(context, graphics);

		if (context instanceof GroupLayoutNode) {
			if (((GroupLayoutNode) context).isClosed()
					&& stateStyled)
				paintGroupDecoration(context, graphics);
		}

		paintGroupState(context, graphics, false);
	}

	public void paintSelected(final NodeRealizer context,
			final Graphics2D graphics) {
		delegate.paintSelected(context, graphics);
		paintGroupState(context, graphics, true);
	}

	/**
	 * Sloppy painting leaves out the state overlay.
	 */
	public void paintSloppy(final NodeRealizer context, final Graphics2D graphics) {
		delegate.paintSloppy(context, graphics);
	}

	/**
	 * Nothing is drawn when the graphics carry Hints.OFF under Hints.KEY or when alpha is 0 or
	 * less. The lock guards the shared cached style.
	 */
	protected void paintGroupState(final NodeRealizer context,
			final Graphics2D graphics, final boolean selected) {
		synchronized (this) {
			final Object hint = graphics.getRenderingHint(Hints.KEY);

			if (!Hints.OFF.equals(hint)) {
				float alpha = getStateAlpha(context);

				if (alpha >= 1f) {
					getStyleFor(context).paint(graphics);

					if (GroupManager.flag == 0)
						return;
				}

				// For partial alpha, the style is rendered into an offscreen ARGB image covering
				// its box in whole pixels, then drawn with a SRC_OVER composite at that alpha. For
				// a box from x 10.5 to 30.2, the width is ceil(30.2) - floor(10.5) = 31 - 10 = 21
				// pixels.
				if (alpha > 0f) {
					final NodeStyle st = getStyleFor(context);
					final Rectangle2D box = st.getBox();
					final int width = (int) Math.ceil(box.getMaxX())
							- (int) Math.floor(box.getX());
					final int height = (int) Math.ceil(box.getMaxY())
							- (int) Math.floor(box.getY());
					final BufferedImage img = new BufferedImage(width, height,
							BufferedImage.TYPE_INT_ARGB);
					final Graphics2D g2D = img.createGraphics();

					// Moves the box's corner to the image origin so the style lands inside the
					// image.
					g2D.translate(-box.getX(), -box.getY());
					st.paint(g2D);
					g2D.dispose();

					final Composite oldComp = graphics.getComposite();
					final AffineTransform at = graphics.getTransform();

					graphics.translate(box.getX(), box.getY());
					graphics.setComposite(AlphaComposite.getInstance(
							AlphaComposite.SRC_OVER, alpha));
					graphics.drawImage(img, 0, 0, null);
					// Transform and composite are restored so later painting is unaffected.
					graphics.setTransform(at);
					graphics.setComposite(oldComp);
				}
			}
		}
	}

	/**
	 * Falls back to 1, fully opaque, when context has no such property or the property holds
	 * something else.
	 */
	protected float getStateAlpha(final NodeRealizer context) {
		if (context instanceof Annotated) {
			final Object obj = ((Annotated) context)
					.getProperty(GroupNodePainter.STATE_STYLE_KEY);

			if (obj instanceof GroupAlphaProvider) {
				return ((GroupAlphaProvider) obj).getAlpha();
			}
		}
		return 1f;
	}

	/**
	 * Draws nothing unless the node's graph has a manager and the node has an inner graph.
	 */
	protected void paintGroupDecoration(final NodeRealizer context,
			final Graphics2D graphics) {
		final int flag = GroupManager.flag;
		final Node2 node = context.getNode();
		final GroupManager mgr = getManager(node.getGraph());
		if (mgr == null) {
			return;
		}

		if (!mgr.hasInnerGraph(node)) {
			return;
		}

		final Graph2D graph = (Graph2D) mgr.getInnerGraph(node);
		// The preview area is the node bounds minus its insets, centred. A node at x 0 with width
		// 100 and insets of 15 gives w 70 and centre x 50.
		final Insets2 insets = getGroupInsets(context);
		double w = context.getWidth() - insets.left - insets.right;
		double h = context.getHeight() - insets.top - insets.bottom;
		double x = context.getX() + insets.left + 0.5 * w;
		double y = context.getY() + insets.top + 0.5 * h;

		if (context.labelCount() > 0) {
			final NodeLabel st = context.getLabel();

			if (st.isVisible()) {
				// Only a visible label at model position 1 shrinks the area, by its width or
				// height depending on placement, and moves the centre by half that amount.
				switch (st.getModelPosition()) {
				case 1:
					// the placements only fall through into each other while GroupManager.flag is set
					switch (st instanceof NodeStyle ? ((NodeStyle) st).getLabelPlacement() : 0) {
					case 102:
					case 117:
					case 118:
						w -= st.getWidth();
						y += st.getWidth() / 2.0;

						if (flag == 0)
							break;
					case 101:
					case 119:
					case 120:
						w -= st.getWidth();
						y -= st.getWidth() / 2.0;

						if (flag == 0)
							break;
					case 115:
						h -= st.getHeight();
						x += st.getHeight() / 2.0;

						if (flag == 0)
							break;
					case 116:
						h -= st.getHeight();
						x -= st.getHeight() / 2.0;
						break;
					}
					break;
				default:
					break;
				}
			}
		}

		
		// An area of 5 units or less on either side is left empty.
		if ((h <= 5) || (w <= 5))
			return;

		final AffineTransform oldTransform = graphics.getTransform();

		graphics.translate(x, y);

		final Rectangle bBox = graph.getBoundingBox();
		// A uniform scale fits the inner graph's bounding box into the area, and its centre is
		// moved to the area centre. For w 70, h 40 and a box 140 by 40, the scale is min(0.5, 1.0)
		// = 0.5.
		final double scale = Math.min(w / bBox.getWidth(), h
				/ bBox.getHeight());

		graphics.scale(scale, scale);
		graphics.translate(-bBox.getCenterX(), -bBox.getCenterY());

		final DefaultGraph2DRenderer fakeRenderer = new DefaultGraph2DRenderer();
		// This is the preview's effective zoom on screen. With no SCALE_KEY hint, or a zoom above
		// it, the full renderer paints. Otherwise the sloppy renderer paints while four times the
		// zoom still exceeds the hint, and below that nothing is drawn.
		final double invZoom = scale * oldTransform.getScaleX();
		final Double myZoom = (Double) graphics
				.getRenderingHint(Hints.SCALE_KEY);

		if ((myZoom == null) || (invZoom > myZoom)) {
			fakeRenderer.paint(graphics, graph);

			if (flag == 0) {
				graphics.setTransform(oldTransform);
				return;
			}
		}

		if ((4.0 * invZoom) > myZoom) {
			fakeRenderer.paintSloppy(graphics, graph);
		}
		graphics.setTransform(oldTransform);
	}

	/**
	 * Any realizer other than a GroupLayoutNode gets 15 on every side.
	 */
	protected Insets2 getGroupInsets(final NodeRealizer context) {
		return context instanceof GroupLayoutNode ? ((GroupLayoutNode) context)
				.getInsets() : new Insets2(15.0, 15.0, 15.0, 15.0);
	}

	public Icon getCollapsedIcon() {
		return collapsedIcon;
	}

	public void setCollapsedIcon(final Icon icon) {
		collapsedIcon = icon;
	}

	public Icon getExpandedIcon() {
		return expandedIcon;
	}

	public void setExpandedIcon(final Icon icon) {
		expandedIcon = icon;
	}

	public void setIconsEnabled(final boolean enabled) {
		iconsEnabled = enabled;
	}

	public boolean getIconsEnabled() {
		return iconsEnabled;
	}

	/**
	 * Always returns the same shared cachedStyle with its owner set to context, so a later call
	 * changes it. A closed GroupLayoutNode gets collapsedIcon, other
	 * GroupLayoutNodes get expandedIcon, and any other context gets no icon.
	 */
	protected NodeStyle getStyleFor(final NodeRealizer context) {
		// The shared style is built once, with shape 117 and full opacity.
		final int flag = GroupManager.flag;
		if (cachedStyle == null) {
			cachedStyle = new NodeStyle();
			cachedStyle.setShape((byte) 117);
			cachedStyle.setOpacity(1.0);
		}

		// Unbound from the previous realizer before its icon is changed.
		cachedStyle.setOwner(null);

		if (context instanceof GroupLayoutNode) {
			if (((GroupLayoutNode) context).isClosed()) {
				if (cachedStyle.getIcon() == collapsedIcon) {
					cachedStyle.setOwner(context);
					return cachedStyle;
				}

				cachedStyle.setIcon(collapsedIcon);

				if (flag == 0) {
					cachedStyle.setOwner(context);
					return cachedStyle;
				}
			}

			if (cachedStyle.getIcon() == expandedIcon) {
				cachedStyle.setOwner(context);
				return cachedStyle;
			}

			cachedStyle.setIcon(expandedIcon);

			if (flag == 0) {
				cachedStyle.setOwner(context);
				return cachedStyle;
			}
		}

		if (cachedStyle.getIcon() != null) {
			cachedStyle.setIcon(null);
		}

		cachedStyle.setOwner(context);
		return cachedStyle;
	}

	protected GroupManager getManager(final Attributes attributes) {
		return GroupManager.managerOf(attributes);
	}

	public boolean isStateStyled() {
		return stateStyled;
	}

	public void setStateStyled(final boolean enabled) {
		this.stateStyled = enabled;
	}

	/**
	 * Only GroupNode realizers can yield a handle, and only when the point lies on the state style
	 * as getStyleFor binds it to context. Every other case returns null.
	 */
	public Anchor createHandle(final NodeRealizer context,
			final Graph2DView host, final double mx, final double my) {
		if (context instanceof GroupNode) {
			final NodeStyle st = getStyleFor(context);
			if (st.contains(mx, my)) {

				return new HitTester(this, context, host);
			}
			return null;
		}
		return null;
	}

	/** The handle for a press at the point on the state icon of the hit node's realizer, or null. */
	public Anchor createAnchor(final Graph2DView node, final double x, final double y, final HitInfo port) {
		return createHandle(node.getGraph2D().getRealizer(port.getNode()), node, x, y);
	}

	/**
	 * A GroupNode whose style matches the default GroupNode style in every property sameStyle
	 * checks is restyled. A style that differs anywhere is left as it is, so user changes survive.
	 */
	public void initStyle(final NodeRealizer context) {
		if (context instanceof GroupNode) {
			NodeStyle style = ((GroupNode) context).getStyle();

			if ((style != null) && sameStyle(style)) {
				style.setShape((byte) 102);
				style.setLineWidth(16);
				style.setBackgroundColor(Color.darkGray);
				style.setLineColor(Color.white);
				style.setFillStyle((byte) 2);
				style.setBorderStyle((byte) 1);
				style.setOpacity(0.0);
			}
		}
	}

	/**
	 * Uses & rather than &&, so every getter on both styles runs even after a mismatch, and the
	 * result is true only when all properties match. Custom shape, handle and custom data are
	 * compared by class alone.
	 */
	private boolean sameStyle(final NodeStyle style) {
		return DEFAULT_STYLE.getShape() == style.getShape()
				& DEFAULT_STYLE.getLineWidth() == style.getLineWidth()
				& equalValues(DEFAULT_STYLE.getBackgroundColor(),
						style.getBackgroundColor(), false)
				& equalValues(DEFAULT_STYLE.getBox(), style.getBox(), false)
				& equalValues(DEFAULT_STYLE.getLineColor(),
						style.getLineColor(), false)
				& DEFAULT_STYLE.getFillIndex() == style.getFillIndex()
				& DEFAULT_STYLE.getBorderWidth() == style.getBorderWidth()
				& DEFAULT_STYLE.getOpacity() == style.getOpacity()
				& equalValues(DEFAULT_STYLE.getFont(),
						style.getFont(), false)
				& DEFAULT_STYLE.getWidth() == style.getWidth()
				& DEFAULT_STYLE.getFillStyle() == style.getFillStyle()
				& equalValues(DEFAULT_STYLE.getIcon(), style.getIcon(), false)
				& equalValues(DEFAULT_STYLE.getText(),
						style.getText(), false)
				& DEFAULT_STYLE.getLabelAlignment() == style
						.getLabelAlignment()
				& equalValues(DEFAULT_STYLE.getLabelModel(),
						style.getLabelModel(), false)
				& equalValues(DEFAULT_STYLE.getCustomShape(),
						style.getCustomShape(), true)
				& equalValues(DEFAULT_STYLE.getLabelMargins(),
						style.getLabelMargins(), false)
				& DEFAULT_STYLE.getModelPosition() == style
						.getModelPosition()
				& equalValues(DEFAULT_STYLE.getHandle(), style.getHandle(),
						true)
				& equalValues(DEFAULT_STYLE.getCustomPaint(),
						style.getCustomPaint(), false)
				& DEFAULT_STYLE.getLabelPlacement() == style
						.getLabelPlacement()
				& DEFAULT_STYLE.getLabelRotation() == style
						.getLabelRotation()
				& equalValues(DEFAULT_STYLE.getFilter(), style.getFilter(),
						false)
				& equalValues(DEFAULT_STYLE.getLabelInsets(),
						style.getLabelInsets(), false)
				& equalValues(DEFAULT_STYLE.getLabelPadding(),
						style.getLabelPadding(), false)
				& equalValues(DEFAULT_STYLE.getCustomData(),
						style.getCustomData(), true)
				& DEFAULT_STYLE.getAlignment() == style.getAlignment()
				& DEFAULT_STYLE.getHeight() == style.getHeight();
	}

	// with compareClasses set, only the runtime classes of both values are compared
	private static boolean equalValues(Object first, Object second,
			final boolean compareClasses) {
		if (compareClasses) {
			if (first != null) {
				first = first.getClass();
			}

			if (second != null) {
				second = second.getClass();
			}
		}

		// Two nulls count as equal, and a null first value against a non-null second counts as
		// unequal.
		return first == second || first != null && first.equals(second);
	}

	/**
	 * A Hittable delegate decides whether the point is on the node body. Otherwise the realizer's
	 * rectangle is used, edges included. A point on the label returned by getLabel also counts,
	 * even when the delegate said no.
	 */
	public boolean containsPoint(final NodeRealizer context, final double mx,
			final double my) {
		if (delegate instanceof Hittable) {
			if (((Hittable) delegate).containsPoint(context, mx, my)) {
				return true;
			}
		} else {
			if (mx >= context.getX()
					&& mx <= (context.getX() + context.getWidth())) {

				if ((my >= context.getY())
						&& (my <= (context.getY() + context.getHeight()))) {
					return true;
				}
			}
		}
		if (context.labelCount() > 0) {

			if (context.getLabel().contains(mx, my))
				return true;

		}

		return false;
	}
}
