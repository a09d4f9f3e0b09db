package graphml.io;

import graphml.io2.ReadHandler;
import graphml.io2.ReadRequest;
import graphml.io2.WriteHandler;
import graphml.io2.WriteRequest;

/**
 * Stand-in: the GraphML handler of a kind of realizer that nothing in this tree holds (text node realizers); it
 * claims no realizer on write or read.
 */
class TextRealizerIO implements WriteHandler, ReadHandler
{
  public void write(WriteRequest request)
  {
  }

  public void read(ReadRequest request)
  {
  }
}
