/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.playback.context.LPError: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.playback.context;

public class LPError {
    private final long code;
    private final String message;
    public LPError(long code, String message) { this.code = code; this.message = message; }
    public long getCode() { return code; }
    public String getMessage() { return message; }
}
