package layout;

import java.util.ArrayList;
import java.util.List;

/**
 * CompositeLayouter realizes the Composite pattern by calling all of its
 * {@link Layouter2} instances in turn.
 */
public class CompositeLayouter2 implements Layouter2
{
    /*
     *	members
     */

    /**
     * A <code>List (java.util.List)</code> of all <code>Layouter</code>s
     * that will be applied.
     */
    List layouters = new ArrayList(); 


    /*
     *  layouting
     */

    /**
     * Checks the <code>canLayout</code> flag of all <code>Layouter</code>s
     * it aggregates. 
     */
    public boolean canLayout(Graph2 graph)
    {
        for (Layouter2 layouter : (List<Layouter2>) layouters)
        {
            // The first layouter that refuses stops the check; later ones are not asked.
            boolean canLayout = layouter.canLayout(graph);
            if (!canLayout)
                return false;
        }

        return true;
    }


    /**
     * Performs the layout step of all <code>Layouter</code>s it aggregates
     * in the order of the underlying <code>List</code>.
     */
    public void doLayout(Graph2 graph)
    {
        if (layouters.size() > 0)
        {
            for (Layouter2 lay : (List<Layouter2>) layouters) {
                // Each layouter sees the graph as left by the ones before it, so the list order
                // matters.
                lay.doLayout(graph);
            }

        }
    }


    /*
     * composing
     */

    public void addLayouter(Layouter2 layouter)
    {
        layouters.add(layouter);
    }


    public void addLayouters(List layouterList)
    {
        // The whole list is checked before anything is added, so a bad element leaves the current
        // list unchanged.
        validateLayouters(layouterList); // may throw Exception
        layouters.addAll(layouterList);
    }


    public List getLayouters()
    {
        // The live list is returned; changes made by the caller affect this composite.
        return layouters;
    }


    public void setLayouters(List layouterList)
    {
        validateLayouters(layouterList); // may throw Exception
        // The given list itself is kept, not copied, so later changes to it by the caller take
        // effect here.
        layouters = layouterList;
    }


    public void clearLayouters()
    {
        layouters.clear();
    }


    /**
     * Throws an <code>IllegalArgumentException</code> if a list does not
     * contain {@link Layouter2}s only.  
     */
    private static void validateLayouters(List layouters2)
    {
        for (Object o : layouters2) {
            if (!(o instanceof Layouter2)) {
                throw new IllegalArgumentException
                    ("Given list does not contain Layouter objects only.");
            }
        }
    }
}
