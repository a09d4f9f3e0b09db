/*
 * Handle for work run on its own thread that can be cancelled and queried.
 */
package app.diagram.layout;

import app.task.TaskResult;

public interface BackgroundTask
{
    public Thread getThread();

    public void cancel();
    public boolean isRunning();
    public Throwable getError();

    public TaskResult getResult();
}
