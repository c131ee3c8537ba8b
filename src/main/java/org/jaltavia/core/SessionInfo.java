/*
 * Plain mutable holder for session identifiers and a sequence number.
 */
package org.jaltavia.core;

public class SessionInfo {
    public String userId;
    public String roomId;
    public String token;
    public String callId;
    public String streamId;
    public int sequence;
}
