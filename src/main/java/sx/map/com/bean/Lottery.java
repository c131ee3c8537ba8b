/*
 * Public-field holder; beginTime and duration are longs whose units nothing here fixes.
 */
package sx.map.com.bean;

/**
 * 抽奖
 */
public class Lottery {
    public String command;
    public int count;
    public int lotteryType;
    public long beginTime;
    public long duration;

}
