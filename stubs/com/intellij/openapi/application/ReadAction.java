package com.intellij.openapi.application;

import java.util.function.Supplier;

/**
 * Stand-in for the host platform type ReadAction (the host platform is served by no registry): computes a value or runs a task under the application read lock.
 */
public final class ReadAction
{
  private ReadAction() {}

  public static <T> T compute(Supplier<T> computable)
  {
    return ApplicationManager.getApplication().runReadAction(() -> computable.get());
  }

  public static <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action)
  {
    ApplicationManager.getApplication().runReadAction(() -> { action.run(); return null; });
  }
}
