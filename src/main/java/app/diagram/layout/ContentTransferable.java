/*
 * Wraps one SerialName for data transfer under a single flavor, the one from
 * DataFlavors.contentFlavor(), and refuses every other flavor.
 */
package app.diagram.layout;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class ContentTransferable implements Transferable
{
    private final SerialName content;

    ContentTransferable( SerialName name1 )
    {
        this.content = name1;
    }

    public Object getTransferData( DataFlavor dataFlavor )
        throws UnsupportedFlavorException, IOException
    {
        // This is a reference comparison, so the request must pass the very object contentFlavor()
        // returns, whereas isDataFlavorSupported below tests with equals.
        if ( dataFlavor != DataFlavors.contentFlavor() )
        {
            throw new UnsupportedFlavorException( dataFlavor );
        }
        // The stored object itself is handed out, not a copy.
        return this.content;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {
            DataFlavors.contentFlavor()
        };
    }

    public boolean isDataFlavorSupported( DataFlavor dataFlavor )
    {
        return DataFlavors.contentFlavor().equals(
            dataFlavor );
    }
}
