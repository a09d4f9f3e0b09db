package com.intellij.openapi.diagnostic;


/**
 * Stand-in for the host platform type Logger (the host platform is served by no registry): a logger over java.util.logging, only the members called.
 */
public final class Logger
{
  private final java.util.logging.Logger myLogger;

  private Logger(String name) { myLogger = java.util.logging.Logger.getLogger(name); }

  public static Logger getInstance(Class<?> cl) { return new Logger(cl.getName()); }

  public void error(String message) { myLogger.severe(message); }

  public void error(Throwable t) { myLogger.log(java.util.logging.Level.SEVERE, String.valueOf(t.getMessage()), t); }
}
