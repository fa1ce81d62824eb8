package me.calvetia.playerwarp.Exeptions;

import me.calvetia.playerwarp.Utils.I18n;

public class WarpNotFoundException extends Exception {
	
	/**  Error Message when no Warp as the searched name is available
	 */
	public WarpNotFoundException() {
		// Message is looked up through I18n under the key "warpNotExist".
		super(I18n.__("warpNotExist"));
	}
	
	/** Thworw Error Massage with Massage
	 */
	public WarpNotFoundException(String message) {
		super(message);
	}
}
