/*
 * Unchecked counterpart of SdkInitException: it keeps the failing SdkStatus and uses its msg.
 */
package net.obvaria.cassdk;

public class SdkRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public final SdkStatus status;
	public SdkRuntimeException(SdkStatus status) {
		super(status.msg);
		this.status = status;
	}
}
