/*
 * Four int constants valued one to four, copied into callers at compile time.
 */
package sx.map.com.constants;

public interface StateCodes {
    int FIRST = 1;
    int SECOND = 2;
    int THIRD = 3;
    int FOURTH = 4;
}
