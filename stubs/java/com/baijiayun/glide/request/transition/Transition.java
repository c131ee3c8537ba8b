/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.glide.request.transition.Transition: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.glide.request.transition;

public interface Transition<R> {
}
