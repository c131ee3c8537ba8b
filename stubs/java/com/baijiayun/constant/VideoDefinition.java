/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.constant.VideoDefinition: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
