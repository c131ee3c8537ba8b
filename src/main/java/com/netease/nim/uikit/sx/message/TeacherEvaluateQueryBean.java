package com.netease.nim.uikit.sx.message;

import java.io.Serializable;

/**
 * 对老师服务的评价
 */

public class TeacherEvaluateQueryBean implements Serializable{

    /**
     * 评价等级code
     */
    public int scoreKey;
    /**
     * 评价等级描述
     */
    public String scoreName;

    /**
     * 被评老师id
     */
    public int uid;
}
