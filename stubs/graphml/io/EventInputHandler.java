package graphml.io;

/**
 * Stand-in: the event input handler; nothing in this tree holds recorded events, so it adds nothing to the
 * write or read.
 */
class EventInputHandler
{
  EventInputHandler(ExtendedGraphMLHandler handler)
  {
  }
}
