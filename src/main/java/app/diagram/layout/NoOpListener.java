package app.diagram.layout;

/**
 * Clock whose begin and end callbacks do nothing.
 */
class NoOpListener implements Clock {

  public void onBegin () {
  }
  
  public void onEnd () {
  }
}
