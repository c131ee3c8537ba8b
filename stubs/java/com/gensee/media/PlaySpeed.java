/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.media.PlaySpeed: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL, SPEED_125, SPEED_150, SPEED_200
}
