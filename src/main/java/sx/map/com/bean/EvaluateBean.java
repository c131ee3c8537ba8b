/*
 * Describes one evaluation option: a star count, its name, comma-separated labels and the written
 * comment. getLabelList splits the labels, isEmpty flags an option that lacks a star or labels,
 * and equals compares by id alone.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateBean {
    private String id;
    //红星数量
    private int star;
    //星星描述
    private String starName;
    //标签，中间用”,”分隔
    private String labels;
    //评论内容
    private String appraiseContent;

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    /**
     * Null or "" yields a new empty ArrayList. Otherwise String.split drops trailing empty pieces,
     * so "a,b," gives [a, b] and ",a" gives ["", a]. The non-empty result from Arrays.asList has a
     * fixed size, so calling add or remove on it throws.
     */
    public List<String> getLabelList() {
        if (TextUtils.isEmpty(labels))
            return new ArrayList<>();
        return Arrays.asList(labels.split(","));
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their ids match through TextUtils.equals, so two null ids also
        // count as equal; star, labels and content are ignored.
        if (obj instanceof EvaluateBean) {
            EvaluateBean bean = (EvaluateBean) obj;
            return TextUtils.equals(bean.getId(), id);
        }
        return false;
    }

    public boolean isEmpty() {
        // True when either part is missing. For example star 3 with labels "" is empty, and so is
        // star 0 with labels "a,b".
        return star == 0 || TextUtils.isEmpty(labels);
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
