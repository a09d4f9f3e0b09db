/*
 * File chooser filter that accepts directories and files whose extension, compared
 * case-insensitively, is tiff, tif, gif, jpeg, jpg or png.
 */
package app.binding;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter2 extends FileFilter
{
	final public static String JPEG_EXT="jpeg";
	final public static String JPG_EXT="jpg";
    final public static String GIF_EXT="gif";
    final public static String TIFF_EXT="tiff";
    final public static String TIF_EXT="tif";
    final public static String PNG_EXT="png";
	/**
	 * for scalable vector graphics.
	 */
	final public static String SVG_EXT="svg";
	final public static String SVGZ_EXT="svgz";

	/**
	 * Accept all directories and files meeting extension restrictions.
	 */
	public boolean accept(File f)
	{
		// Directories are always accepted so the user can navigate into them.
		if(f.isDirectory())
		{
			return(true);
		}

		boolean accepted=false;
		String ext=getExtension(f);
		if(ext!=null)
		{
			if	(
					ext.equalsIgnoreCase(TIFF_EXT) ||
					ext.equalsIgnoreCase(TIF_EXT) ||
					ext.equalsIgnoreCase(GIF_EXT) ||
					ext.equalsIgnoreCase(JPEG_EXT) ||
					ext.equalsIgnoreCase(JPG_EXT) ||
					ext.equalsIgnoreCase(PNG_EXT)
				)
			{
				accepted=true;
			}
		}

		return(accepted);
	}

	/**
	 * The description of this filter.
	 */
	public String getDescription()
	{
		return("Icon Files");
	}

	/**
	 * Get the extension of a file.
	 */
	public static String getExtension(File f)
	{
		String ext=null;
		String s=f.getName();
		int i=s.lastIndexOf('.');

		// The dot must be neither first nor last. For example, "photo.JPG" gives "jpg", "a.tar.gz"
		// gives "gz", and ".png", "name." or a name without a dot give null.
		if(i>0 && i<s.length()-1)
		{
			ext=s.substring(i+1).toLowerCase();
		}

		return(ext);
	}

}
