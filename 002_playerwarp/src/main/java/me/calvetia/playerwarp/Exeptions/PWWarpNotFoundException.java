package me.calvetia.playerwarp.Exeptions;

import me.calvetia.playerwarp.Utils.I18n;

/**
 * The Class PWWarpNotFoundException.
 *
 */
public class PWWarpNotFoundException extends Exception {

    /**
     * Instantiates a new PWWarpNotFoundException.
     */
    public PWWarpNotFoundException() {
        // Uses the localized "warpNotExist" text, so callers need not supply their own message.
        super(I18n.__("warpNotExist"));
    }

    /**
     * Instantiates a new PWWarpNotFoundException.
     *
     * @param error the message
     */
    public PWWarpNotFoundException(String error) {
        super(error);
    }
}
