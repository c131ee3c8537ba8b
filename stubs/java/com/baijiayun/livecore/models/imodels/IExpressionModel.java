/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.livecore.models.imodels.IExpressionModel: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.livecore.models.imodels;

public interface IExpressionModel {
    String getKey();
    String getName();
    String getNameEn();
    String getUrl();
}
