/*
 * Builds a merged tree of every suspended thread's stack frames and shows it in a
 * ParallelStacksView, driven by debug session events. On pause the view is cleared, the snapshot
 * is marked invalid and, on the UI thread, reloaded if the component is showing; on stop the view
 * is stopped. Reloading first asks the suspend context for its threads, then requests each
 * thread's frames at once, merges them into a StackTreeNode and hands threads, active thread id
 * and tree to the view on the UI thread. The valid flag skips reloads of a snapshot that already
 * finished, and a progress indicator cancelled on session resume discards late results. Subclasses
 * supply thread ids and may change how threads, frames and frame info are obtained.
 */
package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.Disposable
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.Disposer
import com.intellij.util.ui.UIUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.frame.XDebugView
import com.intellij.xdebugger.impl.frame.XDebugViewSessionListener
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent

abstract class ParallelStacksDebugView(session: XDebugSession,
                                       disposable: Disposable) : XDebugView() {
  /**
   * The view gets refreshFrame as its callback, which does nothing unless a subclass overrides it.
   */
  private val view = ParallelStacksView(session, this::refreshFrame)
  /**
   * True only after a snapshot finished without cancellation; pause and settings changes reset it
   * so the next resumeParallelStacks call recomputes instead of returning early.
   */
  private val valid = AtomicBoolean()

  init {
    // Disposal is tied to the given disposable, and the listener attachment lets session events
    // reach processSessionEvent.
    XDebugViewSessionListener.attach(this, session)
    Disposer.register(disposable, this)
  }

  override fun getMainComponent(): JComponent {
    return view.mainComponent
  }

  override fun processSessionEvent(event: SessionEvent, session: XDebugSession) {
    // BEFORE_RESUME and FRAME_CHANGED leave the view untouched, since the tree covers all threads
    // rather than the selected frame.
    when (event) {
      SessionEvent.BEFORE_RESUME -> {
        // keep the view as is
      }
      SessionEvent.RESUMED -> onResumed()
      SessionEvent.STOPPED -> onStopped()
      SessionEvent.PAUSED -> onPaused(session)
      SessionEvent.FRAME_CHANGED -> {
        // do nothing
      }
      SessionEvent.SETTINGS_CHANGED -> onSettingsChanged(session)
      else -> Unit
    }
  }

  override fun clear() {
    pauseView()
  }

  override fun dispose() {}

  private fun markInvalid() {
    valid.set(false)
  }

  private fun onResumed() {
    requestClear()
  }

  private fun onStopped() {
    stopView()
  }

  private fun onPaused(session: XDebugSession) {
    // Order matters: clearing and invalidating happen before the reload is queued, otherwise
    // resumeParallelStacks would see valid as true and keep the old snapshot.
    cancelClear()
    clear()
    markInvalid()
    UIUtil.invokeLaterIfNeeded { resumeIfShowing(session, this) }
  }

  private fun onSettingsChanged(session: XDebugSession) {
    // A settings change rebuilds the tree while keeping the current position (see
    // resumeActiveIfShowing).
    markInvalid()
    UIUtil.invokeLaterIfNeeded { resumeActiveIfShowing(session, this) }
  }

  private fun pauseView() {
    UIUtil.invokeLaterIfNeeded { pauseViewNow(this@ParallelStacksDebugView) }
  }

  private fun stopView() {
    UIUtil.invokeLaterIfNeeded { stopViewNow(this@ParallelStacksDebugView) }
  }

  /**
   * Resolves true when a snapshot is shown or was already valid, and false when the component is
   * hidden, there is no suspend context, or loading was cancelled.
   */
  fun updateView(session: XDebugSession, keepPosition: Boolean): Promise<Boolean> {
    val result = AsyncPromise<Boolean>()
    UIUtil.invokeLaterIfNeeded {
      updateViewNow(session, this, result, keepPosition)
    }
    return result
  }

  fun showActiveThread(session: XDebugSession) {
    // The active thread is shown once the update settles, whatever its boolean result.
    updateView(session, false).then { view.showActiveThread() }
  }

  private fun resumeParallelStacks(session: XDebugSession,
                                   suspendContext: XSuspendContext,
                                   keepPosition: Boolean): Promise<Boolean> {
    if (valid.get()) return Promises.resolvedPromise(true)
    val indicator = EmptyProgressIndicator()
    // cancels the pending update once the session runs again
    val sessionListener = object : XDebugSessionListener {
      override fun sessionResumed() {
        indicator.cancel()
      }
    }
    session.addSessionListener(sessionListener)
    val promise: Promise<Boolean> = resumeParallelStacksImpl(suspendContext, keepPosition, indicator)
    return promise.then { updated ->
      session.removeSessionListener(sessionListener)
      // A resume during loading cancels the indicator, so valid stays false and the next pause
      // reloads.
      if (updated && !indicator.isCanceled) valid.set(true)
      updated
    }
  }

  private fun resumeParallelStacksImpl(suspendContext: XSuspendContext, keepPosition: Boolean, indicator: ProgressIndicator): Promise<Boolean> {
    view.showLoadingScreen()
    // Uses 0 as the thread id when the context has no active execution stack.
    val threadId = suspendContext.activeExecutionStack?.let(this::getThreadId) ?: 0L
    val stacksPromise = getStackFramesSnapshotAsync(suspendContext, indicator)
    return stacksPromise.thenAsync { stacksAndThreads ->
      val stack = mergeStackFrames(stacksAndThreads)
      val threads = stacksAndThreads.map { (stack, _) -> stack }.toList()
      val promise = AsyncPromise<Boolean>()
      // The merge runs wherever the promise resolves, but the view is touched only on the UI
      // thread, and cancellation is checked again there because the session may resume between
      // fetching and display.
      UIUtil.invokeLaterIfNeeded {
        when {
          indicator.isCanceled -> {
            promise.setResult(false)
          }
          else -> {
            view.resume(threads, threadId, stack, keepPosition)
            promise.setResult(true)
          }
        }
      }
      promise
    }
  }

  private fun getStackFramesSnapshotAsync(suspendContext: XSuspendContext,
                                          indicator: ProgressIndicator): Promise<List<Pair<XExecutionStack, List<XStackFrame>>>> {
    val threadsPromise = getThreadsAsync(suspendContext, indicator)
    return threadsPromise.thenAsync { threads ->
      val stackPromises = threads.map { getStackFramesAsync(it, indicator) }
      Promises.all(stackPromises).then {
        val stacks = stackPromises.map { it.blockingGet(0)!! } // all promises are set so it is ok to block
        // zip keeps each thread paired with its own frames, since stackPromises follows the order
        // of threads.
        threads.zip(stacks)
      }
    }
  }

  private fun mergeStackFrames(iterable: Iterable<Pair<XExecutionStack, List<XStackFrame>>>): StackTreeNode {
    // Each thread becomes a ThreadStackTrace whose frames are wrapped lazily through getFrameInfo;
    // only index 0 is flagged, so frames [run, main] give FrameInfo(run, isTopFrame = true) then
    // FrameInfo(main, isTopFrame = false).
    val topFrames = iterable.map { (stack, frames) ->
      val frameSequence =
        frames
          .asSequence()
          .mapIndexed { index, xStackFrame ->
            getFrameInfo(
              frame = xStackFrame,
              stack = stack,
              isTopFrame = index == 0
            )
          }
          .asIterable()
      ThreadStackTrace(
        stack = StackWithId(stack, getThreadId(stack)),
        trace = frameSequence
      )
    }
    return topFrames.toStackTreeNode()
  }

  private companion object {
    /**
     * Runs on the UI thread; a hidden component skips the load and leaves valid false, so a later
     * updateView still reloads.
     */
    private fun resumeIfShowing(session: XDebugSession, debugView: ParallelStacksDebugView) {
      val suspendContext = session.suspendContext
      if (debugView.view.mainComponent.isShowing && suspendContext != null) {
        debugView.resumeParallelStacks(session, suspendContext, debugView.shouldKeepPosition(suspendContext))
      }
    }

    private fun resumeActiveIfShowing(session: XDebugSession, debugView: ParallelStacksDebugView) {
      // Unlike resumeIfShowing, always keeps the position instead of asking shouldKeepPosition.
      val suspendContext = session.suspendContext
      if (debugView.view.mainComponent.isShowing && suspendContext != null) {
        debugView.resumeParallelStacks(session, suspendContext, true)
      }
    }

    private fun pauseViewNow(debugView: ParallelStacksDebugView) = debugView.view.pause()

    private fun stopViewNow(debugView: ParallelStacksDebugView) = debugView.view.stop()

    private fun updateViewNow(session: XDebugSession, debugView: ParallelStacksDebugView, result: AsyncPromise<Boolean>, keepPosition: Boolean) {
      val suspendContext = session.suspendContext
      if (debugView.view.mainComponent.isShowing && suspendContext != null) {
        val promise = debugView.resumeParallelStacks(session, suspendContext, keepPosition)
        promise.then { result.setResult(it) }
      } else {
        result.setResult(false)
      }
    }
  }

  /**
   * Default lets a pause reset the view position.
   */
  protected open fun shouldKeepPosition(suspendContext: XSuspendContext): Boolean = false

  protected open fun getThreadsAsync(suspendContext: XSuspendContext, indicator: ProgressIndicator): Promise<List<XExecutionStack>> {
    val promise = AsyncPromise<List<XExecutionStack>>()
    // Threads may arrive in several batches; the promise resolves with all collected stacks only
    // at the batch marked last, and an error message rejects it.
    val container = object : XSuspendContext.XExecutionStackContainer {
      private val stacks = mutableListOf<XExecutionStack>()

      override fun addExecutionStack(executionStacks: List<XExecutionStack>, last: Boolean) {
        stacks.addAll(executionStacks)
        if (last) promise.setResult(stacks)
      }

      override fun errorOccurred(errorMessage: String) {
        promise.setError(errorMessage)
      }

      // Reports cancellation so the suspend context can stop computing once the session resumes.
      override fun isObsolete(): Boolean = indicator.isCanceled
    }
    suspendContext.computeExecutionStacks(container)
    return promise
  }

  protected abstract fun getThreadId(stack: XExecutionStack): Long

  @Suppress("MemberVisibilityCanBePrivate")
  protected open fun getStackFramesAsync(stack: XExecutionStack, indicator: ProgressIndicator): Promise<List<XStackFrame>> {
    val promise = AsyncPromise<List<XStackFrame>>()
    // Same batching as getThreadsAsync, gathering a thread's frames from index 0 until the last
    // batch.
    val container = object : XExecutionStack.XStackFrameContainer {
      private val frames = mutableListOf<XStackFrame>()

      override fun addStackFrames(stackFrames: List<XStackFrame>, last: Boolean) {
        frames.addAll(stackFrames)
        if (last) promise.setResult(frames)
      }

      override fun errorOccurred(errorMessage: String) {
        promise.setError(errorMessage)
      }

      override fun isObsolete(): Boolean = indicator.isCanceled
    }
    stack.computeStackFrames(0, container)
    return promise
  }

  /**
   * Overridable so subclasses can attach extra data to each frame before merging.
   */
  protected open fun getFrameInfo(frame: XStackFrame, stack: XExecutionStack, isTopFrame: Boolean): FrameInfo {
    return FrameInfo(
      frame = frame,
      stack = stack,
      isTopFrame = isTopFrame
    )
  }

  open fun refreshFrame(frame: XStackFrame) {}
}
