/*
 * Serializable holder for a path string and a selection flag that starts false.
 */
package com.misavio.activity.Model;

import java.io.Serializable;

public class CustomGallery implements Serializable {

	public String sdcardPath;

	public boolean isSeleted;

	public CustomGallery() {
		isSeleted = false;
	}

}
