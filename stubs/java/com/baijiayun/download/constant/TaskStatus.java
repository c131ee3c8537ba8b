/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.download.constant.TaskStatus: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Finish, Error, Cancel
}
