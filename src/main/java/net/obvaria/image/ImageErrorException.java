/*
 * Checked exception whose only content is the caller's message text.
 */
package net.obvaria.image;

public class ImageErrorException extends Exception {
	private static final long serialVersionUID = 1L;
	public ImageErrorException(String message) {
		super(message);
	}
}
