/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.context.LPConstants: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum LPUserType { Student, Teacher, Assistant, Visitor }
    public enum MessageType { Text, Emoji, EmojiWithName, Image }
}
