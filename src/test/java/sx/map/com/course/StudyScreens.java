package sx.map.com.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;

/** What the study tests share: the signed-in student with her majors, the server's classes, texts on screen. */
public final class StudyScreens {
    /** A bare screen to hold a page or dialog of the study part (in the app the players and class lists hold them). */
    public static class Host extends sx.map.com.ui.base.BaseActivity {
        @Override
        protected int getLayoutId() {
            return sx.map.com.R.layout.activity_common_knowledge_slice_layout;
        }
    }

    public static final String PHONE = "13800000001";

    private StudyScreens() {
    }

    /** Signs the seeded student in (server and SharedPreferences) and loads her majors as the app does. */
    public static JSONObject signIn(BackendServer server, Context app) {
        JSONObject member = Screens.member(server, PHONE);
        Screens.signIn(server, app, member);
        sx.map.com.ui.mine.MineTestSupport.primeSession(app);
        List<MineProfessionInfoBean> majors = JSON.parseArray(
                server.data.getJSONObject("mineProfessions").getJSONArray(member.getString("uid")).toJSONString(),
                MineProfessionInfoBean.class);
        ProfessionManager.getInstance().setProfessions(majors);
        // the study tab hands its major to the repository its screens share (it outlives a test)
        sx.map.com.ui.mainPage.study.StudyRepository.getInstance().setProfession(majors.get(0));
        return member;
    }

    /**
     * What a user who agreed to the protocol has for downloads: the set-up the splash runs on consent
     * (AppInitializer.init2), and the file downloader's service bound as the system binds it.
     */
    public static void downloads(Context app) {
        // a new start of the process: no downloader is left over from an earlier test's app
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.net.download.DownloadManger.class, "downloadManger", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.net.download.SxDownloader.class, "downloader", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.net.download.service.DownloadService.class, "downloadServiceStarted", false);
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(sx.map.com.net.download.service.DownloadService.class, "startedListeners")).clear();
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) {
            com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService(); // the old app's connection
        }
        new sx.map.com.app.AppInitializer().init2(app);
        Class<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> service =
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent intent = new android.content.Intent(app, service);
        org.junit.Assert.assertFalse("the system binds only a declared service", app.getPackageManager().queryIntentServices(intent, 0).isEmpty());
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(service, intent).create().get().onBind(intent);
        org.robolectric.Shadows.shadowOf((android.app.Application) app)
                .setComponentNameAndServiceForBindServiceForIntent(intent, new android.content.ComponentName(app, service), binder);
        // the service runs in its own process on a device; here its handler takes over the one message flow, which the app's side reads
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }

    /** A class of the seed, as the class lists hand it to CourseLauncher (dated as the server dates it). */
    public static CoursePlanBean plan(BackendServer server, String dutyUid) {
        for (Object o : server.list("courseDuties")) {
            JSONObject duty = (JSONObject) o;
            if (dutyUid.equals(duty.getString("courseDutyUid"))) {
                JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(duty));
                copy.put("liveStartTime", millis(duty.getString("start")));
                copy.put("liveEndTime", millis(duty.getString("end")));
                return JSON.parseObject(copy.toJSONString(), LiveCourseBean.class).toCoursePlanBean();
            }
        }
        throw new AssertionError("no class " + dutyUid);
    }

    /** A time of day ("HH:mm") on 2026-01-01 in epoch milliseconds, as the server sends class times. */
    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).parse("2026-01-01 " + time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Touches the Study tab's major selector once it takes touches; returns it. */
    public static View touchMajorSelector(View tab) {
        View selector = tab.findViewById(sx.map.com.R.id.major_selector);
        BackendServer.waitUntil(selector::hasOnClickListeners);
        sx.map.com.Touch.view(selector);
        return selector;
    }

    /** Gives member 100001 a second major (会计学, id 12) beside her first; returns it, for the caller to take away. */
    public static JSONObject secondMajor(BackendServer server) {
        com.alibaba.fastjson.JSONArray majors = server.data.getJSONObject("mineProfessions").getJSONArray("100001");
        JSONObject second = new JSONObject(new java.util.LinkedHashMap<>(majors.getJSONObject(0)));
        second.put("professionId", "12");
        second.put("professionName", "会计学");
        majors.add(second);
        return second;
    }

    /** The main screen on its Study tab, as the signed-in student opens it: a finger on 学习. */
    public static sx.map.com.ui.mainPage.MainActivity studyTab() {
        sx.map.com.ui.mainPage.MainActivity main = org.robolectric.Robolectric.buildActivity(sx.map.com.ui.mainPage.MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        sx.map.com.Touch.text(main.getWindow().getDecorView(), "学习");
        Screens.waitFor(() -> shows(main.getWindow().getDecorView(), "学习计划"));
        return main;
    }

    /** A finger on the shown text of a screen, and the screen that it starts, opened as the system opens it. */
    public static <T extends android.app.Activity> T open(android.app.Activity from, String text, Class<T> screen) {
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // a tap seconds after the last
        sx.map.com.Touch.text(from.getWindow().getDecorView(), text);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull(text + " opened nothing", next);
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The texts of a list's rows, each bound as the list binds it. */
    public static List<String> rowTexts(androidx.recyclerview.widget.RecyclerView list) {
        List<String> out = new ArrayList<>();
        @SuppressWarnings("unchecked")
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.addAll(texts(row.itemView));
        }
        return out;
    }

    /** The texts of all TextViews under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(View root, String text) {
        // lists lay their rows out on the next frame, which comes only as the looper's clock moves
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
