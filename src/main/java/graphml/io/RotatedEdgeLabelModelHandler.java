/*
 * Reads two element kinds from GraphML input, a rotated discrete edge label model and its
 * parameter. read checks the current node and passes it to createModel or createParameter, which
 * build the object from the element's attributes; read then stores it as the request result.
 * Number format errors while parsing attributes are caught and replaced with fixed defaults.
 */
package graphml.io;

import app.layout.RotatedEdgeLabelModel;
import app.layout.RotatedEdgeLabelParameter;
import graphml.io2.ParseContext;
import graphml.io2.ReadHandler;
import graphml.io2.ReadRequest;
import graphml.io2.XmlParseException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Input handler that reads rotated discrete edge label models and
 * their parameters from GraphML input.
 */
public class RotatedEdgeLabelModelHandler implements ReadHandler
{ 
  
  /**
   * Creates the model or parameter for the current element of
   * the given {@link ReadRequest}.
   */
  public void read( ReadRequest reader ) throws XmlParseException
  {
    Node rnode = reader.getNode();
    // Only element nodes in this exact namespace match; a parser that is not namespace aware
    // reports a null namespace, so nothing is read. Any other element leaves the result unset.
    if(rnode.getNodeType()==Node.ELEMENT_NODE && "http://www.yworks.com/xml/graphml"
      .equals(rnode.getNamespaceURI()))
    {
      String name = rnode.getLocalName();
      if("RotatedDiscreteEdgeLabelModel".equals(name))
      {
        reader.setResult(createModel(rnode, 
          reader.getContext()));
      }
      else if("RotatedDiscreteEdgeLabelModelParameter".equals(name))
      {
        reader.setResult(createParameter(rnode, 
          reader.getContext()));
      } 
    }
  }

  /**
   * Returns a new instance of {@link RotatedEdgeLabelParameter}.
   */
  protected Object createParameter(
    Node rnode, ParseContext context)
  {
    NamedNodeMap entry = rnode.getAttributes(); 
    // 128 is the center position
    int pos = 128;
    Node item = entry.getNamedItem("position");
    if(item!=null)
    {
      String val = item.getNodeValue();
      // Unparsable text also ends up as 128, inside parsePosition.
      pos = parsePosition(val);
    }

    return new RotatedEdgeLabelParameter(pos);
  }
  
  /**
   * Helper for textual position specification.
   */
  private static int parsePosition(final String value)
  {
    // Names are compared lower-cased, so "Head" gives 2; other text goes to Integer.parseInt as
    // is, so "7" gives 7 while "middle" or an empty string gives 128.
    String v = value.toLowerCase();
    try
    {
      if("shead".equals(v))
        return 1;
      
      if("head".equals(v))
        return 2;
      
      if("thead".equals(v))
        return 4;
      
      if("stail".equals(v))
        return 8;
      
      if("tail".equals(v))
        return 16;
      
      if("ttail".equals(v))
        return 32;
      
      if("scenter".equals(v))
        return 64;
      
      if("center".equals(v))
        return 128;

      if("tcenter".equals(v))
        return 256;

      return Integer.parseInt(value);
    } 
    catch (NumberFormatException e)
    {
      return 128;
    }
  }

  /**
   * Returns a new instance of 
   * {@link RotatedEdgeLabelModel}.
   */
  protected Object createModel(Node rnode, ParseContext context)
  {
    NamedNodeMap entry = rnode.getAttributes();
    Node item;
    item = entry.getNamedItem("candidateMask");
    // 63 sets the six low bits, 1 through 32; it is used when the attribute is missing or not an
    // integer.
    int mask = 63;
    if (item != null)
    {
      try
      {
        mask = Integer.parseInt(item.getNodeValue());
      } 
      catch (NumberFormatException e)
      {
        mask = 63;
      }
    }
    RotatedEdgeLabelModel model = new RotatedEdgeLabelModel(mask);
    
    item = entry.getNamedItem("autoRotationEnabled");
    boolean enabled = false;
    if (item != null)
    {
      // Boolean.valueOf is true only for "true" in any letter case; "yes" or "1" give false.
      enabled = Boolean.valueOf(item.getNodeValue()).booleanValue();
    }
    model.setAutoRotationEnabled(enabled);
    
    item = entry.getNamedItem("autoFlippingEnabled");
    enabled = false;
    if (item != null)
    {
      enabled = Boolean.valueOf(item.getNodeValue()).booleanValue();
    }
    model.setAutoFlippingEnabled(enabled);
    
    double val = 0.0d;
    item = entry.getNamedItem("angle");
    if (item != null)
    {
      try
      {
        // Double.parseDouble also accepts forms such as "1e2" or "NaN", which reach setAngle
        // unchanged.
        val = Double.parseDouble(item.getNodeValue());
      } 
      catch (NumberFormatException e)
      {
        val = 0.0d;
      }
    }
    model.setAngle(val);
    
    // Distance defaults to 2 when the attribute is missing or unparsable.
    val = 2d;
    item = entry.getNamedItem("distance");
    if (item != null)
    {
      try
      {
        val = Double.parseDouble(item.getNodeValue());
      } 
      catch (NumberFormatException e)
      {
        val = 2d;
      }
    }
    model.setDistance(val);
    
    enabled=false;
    item = entry.getNamedItem("positionRelativeToSegment");
    if (item != null)
    {
      enabled = Boolean.valueOf(item.getNodeValue()).booleanValue();
    }
    model.setPositionRelativeToSegment(enabled);
    return model;
  }
}
