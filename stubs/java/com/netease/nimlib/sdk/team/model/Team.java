// Stand-in for the NetEase NIM instant-messaging SDK (com.netease.nimlib.sdk, a newer API than the
// served basesdk 3.2.0): only the members this project calls. No IM service is connected.
package com.netease.nimlib.sdk.team.model;

/** A team (group chat). */
public interface Team {

    String getName();

    /** Address of the team's picture; may be empty. */
    String getIcon();
}
