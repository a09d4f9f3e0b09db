package graphml.io;

/**
 * Stand-in: the edge label parser of graphs with configurations; configured label styles belong to
 * the generic realizers, which nothing in this tree holds, so it reads labels as the default parser.
 */
class ConfiguredEdgeLabelParser extends DefaultEdgeLabelParser
{
}
