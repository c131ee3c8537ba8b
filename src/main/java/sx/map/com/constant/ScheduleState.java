/*
 * Enum with exactly two states; OPEN has ordinal 0, CLOSE ordinal 1.
 */
package sx.map.com.constant;

/**
 * Function:课表状态枚举类
 */
public enum ScheduleState {
    OPEN,
    CLOSE
}
