package app.binding;

import java.util.Collection;

/**
 * Filter that matches when exactly one of two expressions matches.
 */
 class XorFilter implements Filter
{
XorFilter(ConditionExpression l, ConditionExpression r)
{
	this.owner=l;
	this.other=r;
}

/**
 * Both predicates are always evaluated, with no short-circuit.
 */
public boolean matches(Observer o)
{
	boolean m1=this.owner.predicate.matches(o);
	boolean m2=this.other.predicate.matches(o);
	return(m1 ^ m2);
}

public void loadAll(Collection c)
{
	// Both predicates load into the same collection, the left one first.
	this.owner.predicate.loadAll(c);
	this.other.predicate.loadAll(c);
}

private final ConditionExpression owner;
private final ConditionExpression other;

}
