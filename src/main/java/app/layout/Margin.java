package app.layout;

/**
 * Marks an obstacle as the room a connector outside its node takes.
 */
public class Margin
{
}
