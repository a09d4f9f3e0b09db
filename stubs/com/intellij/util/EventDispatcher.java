package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host platform type EventDispatcher (the host platform is served by no registry): hands each call of its multicaster on to every listener added.
 */
public final class EventDispatcher<T extends EventListener>
{
  private final List<T> myListeners = new CopyOnWriteArrayList<>();
  private final T myMulticaster;

  @SuppressWarnings("unchecked")
  private EventDispatcher(Class<T> listenerClass)
  {
    myMulticaster = (T)Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (T listener : myListeners) method.invoke(listener, args);
      return null;
    });
  }

  public static <T extends EventListener> EventDispatcher<T> create(Class<T> listenerClass) { return new EventDispatcher<>(listenerClass); }

  public T getMulticaster() { return myMulticaster; }

  public void addListener(T listener, Disposable parent)
  {
    myListeners.add(listener);
    Disposer.register(parent, () -> myListeners.remove(listener));
  }

  public void removeListener(T listener) { myListeners.remove(listener); }
}
