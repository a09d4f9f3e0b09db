package com.intellij.util.concurrency.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the host platform type RequiresReadLock (the host platform is served by no registry): marks a method that must run under the read lock.
 */
@Retention(RetentionPolicy.CLASS)
public @interface RequiresReadLock
{
}
