/*
 * Supplies a weight function whose getInt returns 1 for any argument, so every edge gets the same
 * weight.
 */
package app.graph.attributes;

import app.util.WeightFunction;

//------------------------------------------------------------------------
// Weight function that returns 1 for every object.
//------------------------------------------------------------------------
class ConstantWeightFunction extends WeightFunction
{
	private final Metric metric;
	
	ConstantWeightFunction(Metric metric)
	{
		this.metric = metric;
	}
	
    public int getInt(Object edge)
    {
    	return 1;
    }
}
