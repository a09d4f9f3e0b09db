package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.JFrame;

/**
 * Stand-in for the host platform type WindowManager (the host platform is served by no registry): the frames of the open projects; the host
 * sets the frame it opened for a project.
 */
public class WindowManager
{
  private static final WindowManager ourInstance = new WindowManager();

  private final Map<Project, JFrame> myFrames = new WeakHashMap<>();

  public static WindowManager getInstance() { return ourInstance; }

  public synchronized JFrame getFrame(Project project) { return myFrames.get(project); }

  public synchronized void setFrame(Project project, JFrame frame) { myFrames.put(project, frame); }
}
