/*
 * Three public fields pair a list position with a count and a red-point flag.
 */
package sx.map.com.bean;

public class MessageRedPointBean {
    public int position;
    public int number;
    public boolean isShowRedPoint;
}
