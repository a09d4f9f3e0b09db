package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Stand-in for the host platform type MergingUpdateQueue (the host platform is served by no registry): runs queued updates on the event thread after a delay; a queued update replaces a waiting one of equal identity.
 */
public class MergingUpdateQueue implements Disposable
{
  private final Map<Object, Update> myWaiting = new LinkedHashMap<>();
  private final Timer myTimer;

  /**
   * Ignores parent, isActive and executeInDispatchThread; IntelliJ registers the queue under
   * parent for disposal.
   */
  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent,
                            Disposable parent, JComponent activationComponent, boolean executeInDispatchThread)
  {
    myTimer = new Timer(mergingTimeSpan, e -> flush());
    myTimer.setRepeats(false);
  }

  public void queue(Update update)
  {
    synchronized (myWaiting) { myWaiting.put(update.getIdentity(), update); }
    SwingUtilities.invokeLater(myTimer::restart);
  }

  private void flush()
  {
    List<Update> updates;
    synchronized (myWaiting) {
      updates = new ArrayList<>(myWaiting.values());
      myWaiting.clear();
    }
    for (Update update : updates) update.run();
  }

  public void cancelAllUpdates()
  {
    synchronized (myWaiting) { myWaiting.clear(); }
  }

  @Override
  public void dispose()
  {
    cancelAllUpdates();
    myTimer.stop();
  }
}
