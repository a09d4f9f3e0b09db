package com.intellij.openapi.graph.util;

import com.intellij.openapi.diagnostic.Logger;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host platform type Futures (the host platform is served by no registry): future helpers for the event thread.
 */
public final class Futures
{
  private Futures() {}

  public static Executor inEdt() { return SwingUtilities::invokeLater; }

  public static CompletableFuture<Void> runInEdtAsync(Runnable runnable) { return CompletableFuture.runAsync(runnable, inEdt()); }

  public static <T> BiConsumer<T, Throwable> logIfFailed(Class<?> owner)
  {
    return (result, error) -> {
      if (error != null) Logger.getInstance(owner).error(String.valueOf(error));
    };
  }
}
