package app.diagram.layout;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.reflect.EdgeSet;

final class LabelPlacement
{
	/** Graph node associated with caption label. */
	final LayoutNode node;
	
	/** Placement strategy object. */
	final PlacementStrategy placement;	
	
	/** Model of caption placement. */
	final LabelModel model;
	
	/** Current caption layout parameters. */
	final LabelParameters labelModel;
	
	/** Caption box region. */
	LabelGeometry labelBox;

	/** Initial caption box position. */
	LabelModel position;
	
	/**
	 * Creates a label placement record with calculated geometry.
	 *
	 * @param placementSource source values
	 * @param nodeInfo node information
	 */
	LabelPlacement(LabelPlacementSource placementSource, NodeInfo nodeInfo)
	{
		// The offset of the node from the source origin, added to the anchor below, moves the
		// caption with the node. Example: node at 120, origin at 100, anchor at 10 gives x 30.
		double deltaX = nodeInfo.getX() - LabelPlacementSource.getOriginX(placementSource);
		double deltaY = nodeInfo.getY() - LabelPlacementSource.getOriginY(placementSource);
		Point2 anchor = LabelPlacementSource.getAnchor(placementSource);

		node = (LayoutNode) nodeInfo.getNode();
		
		placement = LabelPlacementSource.getPlacement(placementSource);
		position = LabelPlacementSource.getPosition(placementSource);
		
		model = LabelPlacementSource.getModel(placementSource);
		labelModel = LabelPlacementSource.getParameters(placementSource);

		// The geometry is copied so angle and location changes here do not alter the source's box.
		labelBox = new LabelGeometry(LabelPlacementSource.getLabelGeometry(placementSource));
		
		if (placement.isRotated())
		{
			// Rotated placements use the angle mirrored over a full turn, so a model angle of PI/2
			// becomes 3*PI/2.
			labelBox.setAngle(2 * Math.PI - model.getAngle());
		}
		
		labelBox.setLocation(anchor.getX() + deltaX, anchor.getY() + deltaY);
	}

	/**
	 * Computes scale of current caption.
	 *
	 * @return caption scale
	 */
	double computeScale()
	{
		// Extent relative to zoom; a zoom of zero gives an infinite or NaN scale.
		return labelModel.getExtent() / getNodeSize();
	}
	
	/**
	 * Gets node display size.
	 *
	 * @return node size
	 */
	double getNodeSize()
	{
		return labelModel.getView().getZoom();
	}
		
	/**
	 * Calculates caption position offset.
	 *
	 * @param edges edge set
	 * @return offset point
	 */
	Point2 computeLabelPosition(EdgeSet edges)
	{
		return labelModel.computeOffset(edges, labelBox.getPosition());
	}

	/**
	 * Creates box with final caption coordinates.
	 *
	 * @return final placement box
	 */
	LabelGeometry createLabelBox()
	{
		GraphContext context = node.getContext();

		return placement.createGeometry(labelBox.getShape(), context, context.getGraph(), context.getRoot(), position);
	}

	/**
	 * Updates initial caption position.
	 */
	void updatePosition()
	{
		// The result replaces the stored position, so later createLabelBox calls use the updated
		// model.
		position = placement.updateModel(labelBox, node.getContext(), position, (byte) 2);
	}
}
