package graphml.io;

/**
 * Stand-in: the image input handler; nothing in this tree holds node images, so it adds nothing to the
 * write or read.
 */
class ImageInputHandler
{
}
