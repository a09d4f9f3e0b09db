package graphml.io;

/**
 * Stand-in: the event output handler; nothing in this tree holds recorded events, so it adds nothing to the
 * write or read.
 */
class Event
{
  Event(ExtendedGraphMLHandler handler)
  {
  }
}
