/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.common.ServiceType: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.common;

public enum ServiceType {
    TRAINING, WEBCAST, MEETING
}
