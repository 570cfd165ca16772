/*
 * Checked exception for a failed registration. It keeps its RegStatus and takes its message from
 * it.
 */
package net.obvaria.license;

public class RegisterException extends Exception {
	private static final long serialVersionUID = 1L;
	public final RegStatus status;
	public RegisterException(RegStatus status) {
		super(status.msg);
		this.status = status;
	}
}
