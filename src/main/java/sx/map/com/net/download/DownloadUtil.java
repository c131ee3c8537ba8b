/*
 * Turns a course plan entry into the downloads it offers. hasDownloadMaterial tells whether there
 * is anything to download, and createDownloadBeanList builds one DownloadBean per item, each
 * tagged with the SxDownloader type that should handle it. There are three sources: live replays
 * on platform 1 or 2 with an sdk id, recorded videos of type -1, and courseware URLs.
 */
package sx.map.com.net.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sx.map.com.bean.CoursePlanBean;

public class DownloadUtil {

    /**
     * Returns true on the first source found. For courseware only the first entry's URL is
     * checked, while createDownloadBeanList walks every entry.
     */
    public static boolean hasDownloadMaterial(CoursePlanBean mData) {
        if ("1".equals(mData.getLiveStatus()) &&
                (mData.getLivePlatform() == 1 || mData.getLivePlatform() == 2 ) &&
                !TextUtils.isEmpty(mData.getSdk_id())) {
            return true;
        }
        else if (mData.getType()==-1 && !TextUtils.isEmpty(mData.getVideoUrl())) {
            return true;
        }
        else if (mData.getCoursewareVoList() != null &&
                mData.getCoursewareVoList().size() > 0 &&
                !TextUtils.isEmpty(mData.getCoursewareVoList().get(0).getCoursewareUrl())) {

            return true;
        }
        return false;
    }

    public static List<DownloadBean> createDownloadBeanList(CoursePlanBean mData) {
        List<DownloadBean> list = new ArrayList<>();

        // Live status "1" with platform 1 gives TYPE_ZS and platform 2 gives TYPE_BJ, keyed by the
        // sdk id; any other platform adds nothing.
        if ("1".equals(mData.getLiveStatus())) {
            if(mData.getLivePlatform()==1){
                //展视
                DownloadBean downloadBean = new DownloadBean(SxDownloader.TYPE_ZS,formatCourseName(mData),mData.getSdk_id());
                // The plan uid becomes the bean id for live and recorded items; courseware beans
                // get no id here.
                downloadBean.setId(String.valueOf(mData.getUid()));
                list.add(downloadBean);
            }else if(mData.getLivePlatform()==2){
                //百家云
                DownloadBean downloadBean = new DownloadBean(SxDownloader.TYPE_BJ,formatCourseName(mData),mData.getSdk_id());
                downloadBean.setId(String.valueOf(mData.getUid()));
                list.add(downloadBean);
            }

        }
        // A recorded video is fetched by its URL as TYPE_QN and can be added next to a live item
        // for the same plan.
        if(mData.getType()==-1){
            DownloadBean downloadBean = new DownloadBean(SxDownloader.TYPE_QN,formatCourseName(mData),mData.getVideoUrl());
            downloadBean.setId(String.valueOf(mData.getUid()));
            list.add(downloadBean);
        }

        //课件
        List<CoursePlanBean.CoursewareVoListBean> coursewareVoList = mData.getCoursewareVoList();
        if (coursewareVoList != null && coursewareVoList.size() > 0) {
            for (CoursePlanBean.CoursewareVoListBean courseware : coursewareVoList) {
                String path = courseware.getCoursewareUrl();
                // Entries without a URL are skipped instead of producing a bean.
                if (path == null) {
                    continue;
                }
                // URLs on the two known hosts may join several addresses with '@'; any other URL
                // is used whole.
                if (path.contains(FileDownloader.YY_DOMAIN) || path.contains(FileDownloader.BAIDU_DOMAIN)) {
                    if (path.contains("@")) {
                        //多个地址以@分隔，只取其中的pdf
                        String[] ruleLists = path.split("@");
                        for (String rule : ruleLists) {
                            if (TextUtils.isEmpty(rule)) {
                                continue;
                            }
                            // Only parts that start with http and end with ".pdf" become beans;
                            // all other parts are dropped.
                            if (rule.endsWith(".pdf") && rule.startsWith("http")) {
                                // The name is the last path segment without ".pdf", and only its
                                // runs of Chinese characters are kept. For example, a part ending
                                // "/讲义01.pdf" gives "讲义01" and then "讲义"; a name with no such
                                // characters gives an empty title.
                                String ruleName = rule.substring(rule.lastIndexOf("/") + 1, rule.length() - 4);
                                StringBuilder chinese = new StringBuilder();
                                Pattern pattern = Pattern.compile("([\u4e00-\u9fa5]+)");
                                Matcher matcher = pattern.matcher(ruleName);
                                while (matcher.find()) {
                                    chinese.append(matcher.group(0));
                                }
                                DownloadBean downloadBean = new DownloadBean(SxDownloader.TYPE_FILE,chinese.toString(),rule);
                                list.add(downloadBean);
                            }
                        }
                    } else {
                        // A single address on those hosts keeps the courseware's own name.
                        DownloadBean downloadBean = new DownloadBean(SxDownloader.TYPE_FILE,courseware.getCourseware(),path);
                        list.add(downloadBean);
                    }
                } else {
                    DownloadBean downloadBean = new DownloadBean(SxDownloader.TYPE_FILE,courseware.getCourseware(),path);
                    list.add(downloadBean);
                }
            }
        }
        return list;
    }

    /**
     * 获取课程展示名称
     */
    public static String formatCourseName(CoursePlanBean mData) {
        // Appends the course type after " - " when present, so "Math" and "Lecture" give "Math -
        // Lecture".
        String courseName = mData.getCourseName();
        if (!TextUtils.isEmpty(mData.getCourseTypeName())) {
            courseName = courseName + " - " + mData.getCourseTypeName();
        }
        return courseName;
    }
}
