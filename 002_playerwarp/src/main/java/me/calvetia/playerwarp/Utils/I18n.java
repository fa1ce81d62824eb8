package me.calvetia.playerwarp.Utils;

import java.util.Locale;
import java.util.ResourceBundle;

/** Messages from the bundle messages.properties
 */
public class I18n implements II18n {
	
	/**
	 * Read once for the default locale; a key that is missing throws MissingResourceException.
	 */
	private static final ResourceBundle messages = ResourceBundle.getBundle("messages");
	
	@Override
	public Locale getCurrentLocale() {
		return Locale.getDefault();
	}
	
	/** The message of that key
	 */
	public static String __(String key) {
		return messages.getString(key);
	}
}
