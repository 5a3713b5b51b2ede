package com.quarera.moneyframe.galleryadapter;

/**
 * A saved photo in the grid: the title shown under it and its file path.
 */
public class ImageItem {

	private String title;
	private String imagePath;

	public ImageItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
