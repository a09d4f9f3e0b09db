package com.intellij.openapi.graph.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Base of the adapters that expose objects of the graph library through the host's graph API
 * (com.intellij.openapi.graph.*). Each adapter holds its library object, the delegee, and has a
 * public constructor that takes it.
 *
 * <p>The adapter of an API type com.intellij.openapi.graph.P.T is
 * com.intellij.openapi.graph.impl.P.TImpl, and of a nested type T.N it is the nested TImpl.NImpl.
 * Where several adapters nested beside it also implement the API type, {@link #wrap} takes the
 * one whose delegee type fits the library object most closely.</p>
 */
public class GraphBase
{
    /**
     * Only API types under this prefix have adapters; adapterOf rewrites the rest of the name into
     * the impl package.
     */
    private static final String API = "com.intellij.openapi.graph.";

    /**
     * Kept here so unwrap reaches the library object of any adapter without knowing its type.
     */
    private final Object _delegee;

    public GraphBase(final Object delegee)
    {
        _delegee = delegee;
    }

    /**
     * Returns the API object for a library object: the object itself when it is already of the
     * API type, else a new adapter of that type built on it. Null gives null.
     *
     * @throws IllegalArgumentException when no adapter of the API type takes the object
     */
    public static Object wrap(final Object o, final Class type)
    {
        // An object already of the API type is returned as is, so wrapping twice never nests
        // adapters.
        if (o == null || type.isInstance(o)) {
            return o;
        }
        Class adapter = adapterOf(type);
        Constructor best = null;
        if (adapter != null) {
            // Adapters nested beside the one found are candidates too; a top-level adapter is the
            // only candidate.
            Class outer = adapter.getDeclaringClass();
            Class[] candidates = outer != null ? outer.getDeclaredClasses() : new Class[] {adapter};
            for (Class c : candidates) {
                // Classes outside the API type, and abstract ones that cannot be built, are passed
                // over.
                if (!type.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
                    continue;
                }
                for (Constructor k : c.getConstructors()) {
                    Class[] params = k.getParameterTypes();
                    // The one-argument public constructor whose parameter type is the narrowest
                    // that accepts o wins; a later one of equal or narrower type replaces an
                    // earlier one.
                    if (params.length == 1 && params[0].isInstance(o)
                        && (best == null || best.getParameterTypes()[0].isAssignableFrom(params[0]))) {
                        best = k;
                    }
                }
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("no " + type.getName() + " for " + o.getClass().getName());
        }
        try {
            return best.newInstance(o);
        } catch (ReflectiveOperationException e) {
            // Reflective failures, including an exception thrown by the adapter's constructor, are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the library object of an API object: the delegee of an adapter, else the object as
     * it is, which the caller's cast then refuses where it is of a foreign kind. Null gives null.
     */
    public static Object unwrap(final Object o, final Class type)
    {
        // type is not used: adapters give their delegee, and everything else, null included,
        // passes through.
        return o instanceof GraphBase ? ((GraphBase) o)._delegee : o;
    }

    private static Class adapterOf(final Class type)
    {
        if (!type.getName().startsWith(API)) {
            return null;
        }
        String name = type.getName().substring(API.length());
        int dot = name.lastIndexOf('.');
        // For example, `base.Node` gives `com.intellij.openapi.graph.impl.base.NodeImpl`, and
        // `base.Graph$Event` gives `...impl.base.GraphImpl$EventImpl`. A name without a package
        // part gives an empty prefix.
        String impl = API + "impl." + name.substring(0, dot + 1)
            + name.substring(dot + 1).replace("$", "Impl$") + "Impl";
        try {
            // The class is loaded without initializing it. A missing adapter gives null, which
            // wrap turns into IllegalArgumentException.
            return Class.forName(impl, false, GraphBase.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
