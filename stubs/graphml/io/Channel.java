package graphml.io;

/**
 * Stand-in: the channel lookup registered by the handler; nothing in this tree looks it up.
 */
class Channel implements ChannelLookup
{
  Channel(ExtendedGraphMLHandler handler)
  {
  }
}
