/*
 * Serializable e-textbook record: the book's descriptive strings and download URL, plus the list
 * screen's progress, selection and download-state fields.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class ETextBooksBean implements Serializable {
    public String ImageUrl;//封面
    public String eBookName;//电子教材名字
    public String title;//标题
    public String chubanshe;//所属出版社
    public String subjecName;//所属科目
    public String downLoadUrl;

    public int progress;//下载进度
    public boolean isSelected;//是否选中
    /**
     * Starts at -1 rather than 0, so a fresh bean differs from one whose state was set to 0.
     */
    public int state = -1;//下载状态
    public String localPath;

}
