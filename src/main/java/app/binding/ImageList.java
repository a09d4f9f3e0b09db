package app.binding;

import java.util.List;

/**
 * The images an image option offers for choice.
 */
public interface ImageList {
	/**
	 * The images currently offered; addImage makes one more available.
	 */
	List getList();

	void addImage(BindableItem image);
}
