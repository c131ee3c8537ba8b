package sx.map.com.utils;

import map.com.utils.LiveErrorMessages;

/**
 * The text shown for a replay player's error code (the replay messages of LiveErrorMessages).
 */
public class ErrorMessages {

    public static String getErrorMessage(int code) {
        return LiveErrorMessages.getReplayErrorMessage(code);
    }
}
