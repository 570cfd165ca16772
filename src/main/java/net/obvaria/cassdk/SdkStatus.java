/*
 * Maps native return codes to named statuses, each with a readable message.
 */
package net.obvaria.cassdk;

/**
 * SDK状态,error为本地库返回码
 */
public enum SdkStatus {
	SDK_INIT_OK(0, "ok"),
	SDK_UNINITIALIZED(-1, "sdk uninitialized"),
	SDK_DETECT_PARAM_ERROR(-2, "invalid detect parameter (processMinl, processMaxl, threshold)"),
	SDK_OTHER_ERROR(-3, "other error"),
	LICENSE_ERROR(-401, "invalid license code");
	public final int error;
	public final String msg;
	private SdkStatus(int error, String msg) {
		this.error = error;
		this.msg = msg;
	}
	/**
	 * @return 本地库返回码对应的状态,未知返回码为{@link #SDK_OTHER_ERROR}
	 */
	public static SdkStatus jniCode(int code) {
		for (SdkStatus status : values()) {
			if (status.error == code) {
				return status;
			}
		}
		// An unmatched code such as -7 falls back here, so callers cannot tell it apart from a
		// real -3.
		return SDK_OTHER_ERROR;
	}
}
