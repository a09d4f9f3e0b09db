package layout;

import java.util.Collection;

/**
 * The port candidates of a node: connectors that the ends of its edges may take.
 */
public class PortCandidateSet
{
    private final Collection candidates;

    public PortCandidateSet(Collection candidates)
    {
        // Kept as given, not copied; getCandidates returns this same collection.
        this.candidates = candidates;
    }

    public Collection getCandidates()
    {
        return candidates;
    }
}
