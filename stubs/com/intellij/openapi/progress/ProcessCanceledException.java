package com.intellij.openapi.progress;


/**
 * Stand-in for the host platform type ProcessCanceledException (the host platform is served by no registry): thrown when a running task is cancelled.
 */
public class ProcessCanceledException extends RuntimeException
{
}
