/*
 * Condition predicate that matches when exactly one of two expressions' predicates matches an
 * observer. Collecting keys gathers the keys of both sides.
 */
package app.binding;

import java.util.Collection;

/**
 * Filter that matches when exactly one of two expressions matches.
 */
 class XorFilter implements ConditionPredicate
{
XorFilter(ConditionExpression l, ConditionExpression r)
{
	this.owner=l;
	this.other=r;
}

public boolean test(Observer o)
{
	boolean m1=this.owner.predicate.test(o);
	boolean m2=this.other.predicate.test(o);
	// Both sides are evaluated without short-circuiting; true with false gives true, true with
	// true gives false.
	return(m1 ^ m2);
}

public void collectKeys(Collection c)
{
	this.owner.predicate.collectKeys(c);
	this.other.predicate.collectKeys(c);
}

private final ConditionExpression owner;
private final ConditionExpression other;

}
