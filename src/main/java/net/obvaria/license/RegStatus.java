/*
 * Reasons a license registration can fail, each with a readable message.
 */
package net.obvaria.license;

public enum RegStatus {
	REG_FAIL_TO_GET_DEVICE_SERIAL("fail to get device serial"),
	REG_REFUSED("the license service refused the request");
	public final String msg;
	private RegStatus(String msg) {
		this.msg = msg;
	}
}
