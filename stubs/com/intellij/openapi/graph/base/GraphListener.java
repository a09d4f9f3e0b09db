package com.intellij.openapi.graph.base;


/**
 * Stand-in for the host platform type GraphListener (the host platform is served by no registry): a listener of graph changes (no members called).
 */
public interface GraphListener
{
}
