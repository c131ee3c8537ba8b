/*
 * Carries a boolean result and a comment id as public fields with no accessors.
 */
package sx.map.com.bean;

public class CommentReBackBean {
    public boolean bool;
    public String commentId;
}
