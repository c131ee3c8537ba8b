/*
 * Defines int event codes as public constants. Each value equals the digits in its constant's
 * name, and the declarations are not kept in numeric order.
 */
package sx.map.com.event;

/**
 * 事件码
 */
public class EventCodes {
    /**
     * These are compile-time constants, so their values are copied into calling classes when those
     * compile, and changing one requires recompiling its users.
     */
    public static final int CODE_800004 = 800004;
    public static final int CODE_800005 = 800005;
    public static final int CODE_800006 = 800006;
    public static final int CODE_800007 = 800007;
    public static final int CODE_800008 = 800008;
    public static final int CODE_800011 = 800011;
    public static final int CODE_800009 = 800009;
    public static final int CODE_800010 = 800010;
    public static final int CODE_800013 = 800013;

    public static final int CODE_100020 = 100020;

    public static final int CODE_100021 = 100021;
    /**
     * Equals CODE_100021, so the code alone cannot tell the two apart, and a switch using both as
     * case labels fails to compile with a duplicate label.
     */
    public static final int CODE_100021_SECOND = 100021;

    public static final int CODE_100002 = 100002;
    public static final int CODE_100009 = 100009;
    public static final int CODE_100003 = 100003;
    public static final int CODE_100008 = 100008;
    public static final int CODE_100005 = 100005;
    public static final int CODE_100004 = 100004;
  public static final int CODE_100006 = 100006;
    public static final int CODE_100007 = 100007;
    public static final int CODE_200001 = 200001;
    public static final int CODE_200002 = 200002;
    public static final int CODE_200003 = 200003;
    public static final int CODE_200004 = 200004;
    public static final int CODE_200005 = 200005;

    public static final int CODE_400001 = 400001;

    public static final int CODE_600002 = 600002;

    public static final int CODE_500001 = 500001;

    public static final int CODE_500002 = 500002;

    public static final int CODE_700003 = 700003;

    public static final int CODE_700001 = 700001;

    public static final int CODE_800000 = 800000;
    public static final int CODE_800001 = 800001;

    public static final int CODE_800002 = 800002;

    public static final int CODE_800003 = 800003;

}
