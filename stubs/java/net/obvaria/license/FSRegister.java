/*
 * Stand-in for the vendor's online license service, which can't be reached here.
 * It issues no code: every request is refused.
 */
package net.obvaria.license;

public class FSRegister {
	public static String onlineAuthorization(String companyName, String serial) throws RegisterException {
		throw new RegisterException(RegStatus.REG_REFUSED);
	}
}
