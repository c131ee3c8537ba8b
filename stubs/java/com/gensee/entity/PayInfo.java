/* Stand-in for the Gensee (展示互动) live/VOD SDK class com.gensee.entity.PayInfo: only the members the project calls; not a rebuild of the SDK. */
package com.gensee.entity;

/** Callback parameter type. */
public class PayInfo {
}
