package sx.map.com.exercise.mode;

/**
 * 练习参数归类
 */
public enum PracticeSource {
    //刷题前
    BEFOR_BRUSH,

    //申报刷题
    CLASSWORK,

    //章节刷题
    CHAPTER_BRUSH,

    //收藏的题目
    COLLECTION,

    //错题本
    ERROR,

    //直接推送
    PUSH,
}
