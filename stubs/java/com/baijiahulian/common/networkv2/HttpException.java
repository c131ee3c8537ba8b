/* Stand-in for the Baijiayun (百家云) SDK class com.baijiahulian.common.networkv2.HttpException: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    public HttpException(String message) { super(message); }
}
