package graphml.io;

/**
 * Stand-in: the image output handler; nothing in this tree holds node images, so it adds nothing to the
 * write or read.
 */
class ImageOutputHandler
{
}
