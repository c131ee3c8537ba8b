/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.glide.request.target.SimpleTarget: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.glide.request.target;

import com.baijiayun.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
