/*
 * Pairs a public imgList string array with a levelId; no-arg constructor only.
 */
package sx.map.com.bean;

public class InsertImageParams {
    public String[] imgList;
    public String levelId;

    public InsertImageParams() {
    }
}
