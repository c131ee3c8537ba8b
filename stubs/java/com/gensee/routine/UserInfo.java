/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.routine.UserInfo: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.routine;

public class UserInfo {
    private final long id;
    private final String name;
    private final long userId;
    private final boolean host;
    public UserInfo(long id, String name, long userId, boolean host) { this.id = id; this.name = name; this.userId = userId; this.host = host; }
    public long getId() { return id; }
    public String getName() { return name; }
    public long getUserId() { return userId; }
    public boolean isHost() { return host; }
}
