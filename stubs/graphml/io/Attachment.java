package graphml.io;

/**
 * Stand-in: the attachment output handler; nothing in this tree holds node attachments, so it adds nothing to the
 * write or read.
 */
class Attachment
{
}
