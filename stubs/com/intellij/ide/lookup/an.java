package com.intellij.ide.lookup;

/**
 * Stand-in for the host platform's obfuscated key source, used by app.reflect.ReflectLookup. The
 * host derives its keys from material it holds; this stand-in holds none and hands each value
 * back unchanged.
 */
public final class an {
    private an() {
    }

    public static an a(long first, long second, Object context) {
        return new an();
    }

    public long a(long value) {
        return value;
    }
}
