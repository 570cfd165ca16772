/*
 * Checked exception that keeps the failing SdkStatus and uses its msg as the message.
 */
package net.obvaria.cassdk;

public class SdkInitException extends Exception {
	private static final long serialVersionUID = 1L;
	public final SdkStatus status;
	public SdkInitException(SdkStatus status) {
		super(status.msg);
		this.status = status;
	}
}
