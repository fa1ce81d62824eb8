package me.calvetia.playerwarp.Utils;

import java.util.Locale;

/** Just using onlne for language supports
 */
public interface II18n
{
	  /** Get the current Language
	   * @return Locale
	   */
	  public Locale getCurrentLocale();
}
