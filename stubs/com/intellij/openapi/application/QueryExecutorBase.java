// Stand-in for the host platform: the base of a search extension; with requireReadAction, the query runs in a
// read action.
package com.intellij.openapi.application;

import com.intellij.util.Processor;
import org.jetbrains.annotations.NotNull;

public abstract class QueryExecutorBase<Result, Params> {
  private final boolean myRequireReadAction;

  protected QueryExecutorBase(boolean requireReadAction) {
    myRequireReadAction = requireReadAction;
  }

  public final boolean execute(@NotNull Params queryParameters, @NotNull Processor<? super Result> consumer) {
    if (myRequireReadAction) {
      ApplicationManager.getApplication().runReadAction(() -> {
        processQuery(queryParameters, consumer);
        return null;
      });
    }
    else {
      processQuery(queryParameters, consumer);
    }
    return true;
  }

  public abstract void processQuery(@NotNull Params queryParameters, @NotNull Processor<? super Result> consumer);
}
