/*
 * Holds the single video payload that an Intent carries to the player and answers questions about
 * it. loadFromIntent fills one of three fields according to the type extra. Each getter then
 * checks the course plan, the file record and the knowledge slice in that order, and answers from
 * the first one present. It returns null when the payload has no matching value.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.dao.FileInfoDao;

public class VideoSource {

    /**
     * Extra keys and type values shared with the player activity's start methods, which write
     * them.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_VIDEO_TYPE = "video_type";

    public static final int TYPE_COURSE = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_KNOWLEDGE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoTypeDef {
    }

    /**
     * Stays course when no Intent is loaded or the type extra is missing.
     */
    private int videoType = TYPE_COURSE;

    private CoursePlanBean coursePlan;
    // 来自缓存类型
    private FileInfo fileInfo;
    // 来自课外知识视频
    private KnowledgeSliceBean knowledgeSlice;

    /**
     * 获取用服务器id
     */
    public String getDutyUid() {
        if (coursePlan != null) {
            return coursePlan.getCoursedutyUid();
        } else if (fileInfo != null) {
            return fileInfo.getCoursedutyUid();
        }
        return null;
    }

    public String getCourseId() {
        if (coursePlan != null) {
            return coursePlan.getCourseId();
        } else if (fileInfo != null) {
            return fileInfo.getCourseId();
        } else if (knowledgeSlice != null) {
            return knowledgeSlice.getCourseId();
        }
        return null;
    }

    /**
     * 获取课程类型
     */
    public String getCourseType() {
        if (coursePlan != null) {
            return coursePlan.getDutyType();
        } else if (fileInfo != null) {
            return fileInfo.getCourseType();
        }
        return null;
    }

    public KnowledgeSliceBean getKnowledgeSlice() {
        return knowledgeSlice;
    }

    /**
     * Reads the knowledge slice without a null check, so it is called only for that type.
     */
    public String getId() {
        return knowledgeSlice.getId();
    }

    public String getProfessionId() {
        if (coursePlan != null) {
            return coursePlan.getProfessionId();
        } else if (fileInfo != null) {
            return fileInfo.getMajorId();
        } else if (knowledgeSlice != null) {
            return knowledgeSlice.getProfessionId();
        }
        return null;
    }

    public String getVideoName() {
        if (coursePlan != null) {
            return coursePlan.getVideoName();
        } else if (fileInfo != null) {
            return fileInfo.getFileName();
        } else if (knowledgeSlice != null) {
            return knowledgeSlice.getVideoName();
        }
        // Unlike the other getters, this returns an empty string rather than null when no payload
        // is present; the player shows it as the title.
        return "";
    }

    public int getVideoType() {
        return videoType;
    }

    @Nullable
    public String getVideoUrl() {
        if (coursePlan != null) {
            return coursePlan.getVideoUrl();
        } else if (fileInfo != null) {
            return fileInfo.getFilePath();
        } else if (knowledgeSlice != null) {
            return knowledgeSlice.getVideoUrl();
        }
        return null;
    }

    public String getWatchProgress() {
        if (coursePlan != null) {
            return coursePlan.getWatchSchedule();
        } else if (fileInfo != null) {
            return fileInfo.getWatchProgress();
        }
        // Knowledge slices return null here, so they always start from the beginning.
        return null;
    }

    public String getWatchUid() {
        if (coursePlan != null) {
            return String.valueOf(coursePlan.getUid());
        } else if (fileInfo != null) {
            return fileInfo.getWatch_uid();
        }
        return null;
    }

    public void loadFromIntent(@Nullable Intent intent) {
        if (intent != null) {
            // Course payloads are read as Parcelable and the other two as Serializable, matching
            // how the start methods put them. An unknown type leaves every payload null.
            videoType = intent.getIntExtra(EXTRA_VIDEO_TYPE, TYPE_COURSE);
            switch (videoType) {
                case TYPE_COURSE:
                    coursePlan = intent.getParcelableExtra(EXTRA_DATA);
                    break;
                case TYPE_FILE:
                    fileInfo = (FileInfo) intent.getSerializableExtra(EXTRA_DATA);
                    break;
                case TYPE_KNOWLEDGE:
                    knowledgeSlice = (KnowledgeSliceBean) intent.getSerializableExtra(EXTRA_DATA);
                    break;
            }
        }
    }

    public boolean isKnowledgeType() {
        return videoType == TYPE_KNOWLEDGE;
    }

    public boolean isFileType() {
        return videoType == TYPE_FILE;
    }

    public boolean isCourseType() {
        // True for downloaded files as well as course videos, so the player reports both as course
        // watching.
        return videoType == TYPE_FILE || videoType == TYPE_COURSE;
    }


    public void saveWatchProgress(Context context, String playProgress) {
        // Only file payloads are persisted: the record is updated in memory and then written back
        // through the DAO. Other types are ignored.
        if (fileInfo != null) {
            fileInfo.setWatchProgress(playProgress);
            FileInfoDao fileInfoDao = new FileInfoDao(context);
            fileInfoDao.update(fileInfo);
        }
    }
}
