package layout;

import app.geom.Vector2;

/**
 * Stand-in for the model parameter of the graph library's slider edge label models, which the first
 * commit lacks: the segment of the edge path the label sits at, the ratio along that segment, the
 * offset of the label centre from the point there, the side (layout.LayoutModel LEFT, ON_EDGE or
 * RIGHT) and the ratio along the whole path. Only the members that the API adapter calls.
 */
public class SliderParameter
{
    private final int segmentNumber;
    private final double ratio;
    private final Vector2 offsetVector;
    private final byte labelPosition;
    private final double absRatio;

    public SliderParameter(int segmentNumber, double ratio, Vector2 offsetVector, byte labelPosition, double absRatio)
    {
        this.segmentNumber = segmentNumber;
        this.ratio = ratio;
        this.offsetVector = offsetVector;
        this.labelPosition = labelPosition;
        this.absRatio = absRatio;
    }

    public int getSegmentNumber() { return segmentNumber; }
    public double getRatio() { return ratio; }
    public Vector2 getOffsetVector() { return offsetVector; }
    public byte getLabelPosition() { return labelPosition; }
    public double getAbsRatio() { return absRatio; }
}
