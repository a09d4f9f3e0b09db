package app.binding;

/**
 * Tells whether it applies to a given data source and editor.
 */
public interface Converter {

   /**
    * Returns whether this converter can be used for the specified pair.
    *
    * @param dataSource data source of item one cares about
    * @param itemEditor editor of item one cares about
    */
   boolean accept(Observer dataSource, ItemEditor itemEditor);

}
