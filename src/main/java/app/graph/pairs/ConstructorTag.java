package app.graph.pairs;

// Disambiguates overloaded package-visible constructor
class ConstructorTag
{}
