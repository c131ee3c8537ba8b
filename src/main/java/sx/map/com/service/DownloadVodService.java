/*
 * Bound service that drives video-on-demand downloads through the Gensee VodDownLoader and reports
 * each state change as a "downloadVod" broadcast. onCreate opens the Vod DAO, then creates the
 * downloader in a per-user folder and, for each entry below 100 percent that has a Vod row,
 * requests its VodObject so the listener can start it again. Download callbacks look the entity up
 * by its sdk id, copy its percent and status into a DownloadVod and broadcast it. Stop and error
 * then call the no-argument download(), and finish turns on auto-download of the next item. The
 * VodBinder is the client API for starting, stopping, deleting and listing downloads.
 */
package sx.map.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.widget.Toast;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import sx.map.com.bean.DownloadVod;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.Vod;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.LoginUtils;

public class DownloadVodService extends Service
{

    private Dao<Vod, Integer> vodDao;
    private VodDownLoader downloader;
    /**
     * Single binder returned from onBind to every client.
     */
    private VodBinder binder = new VodBinder();
    /**
     * Shared payload reused by the start, stop, position and finish callbacks, so each broadcast
     * carries this same object with its fields overwritten; onDLError builds its own instance
     * instead.
     */
    private DownloadVod downloadVod = new DownloadVod();

    @Override
    public void onCreate()
    {
        super.onCreate();
        // initDao must run first: initDownloader calls resumeUnfinished, which reaches queryVod
        // and dereferences vodDao.
        initDao();
        initDownloader();
        LogUtils.log("VodService Oncreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogUtils.log("onStartCommand");
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The loop breaks after the first entity reported as downloading, so at most one download
        // is stopped here.
        List<VodDownLoadEntity> list = downloader.getDownloadList();
        for (VodDownLoadEntity entity : list)
        {
            if (entity.isDownloading())
            {
                downloader.stop(entity.getDownLoadId());
                break;
            }
        }
        LogUtils.log("VodService OnDestory");
    }

    private void initDao()
    {
        try
        {
            vodDao = DatabaseHelper.getInstance(this).getVodDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks from the downloader, each keyed by the entry's sdk id string; prepare and
     * record-info are ignored.
     */
    private VodDownLoader.OnDownloadListener downloadListener = new VodDownLoader.OnDownloadListener()
    {
        @Override
        public void onDLPrepare(String s)
        {

        }

        @Override
        public void onRecordInfo(String s, long l, long l1, long l2)
        {

        }

        @Override
        public void onDLStart(String s)
        {
            Intent intent = new Intent();
            VodDownLoadEntity entity = queryEntityBySdkId(s);
            // An id no longer in the downloader's list produces no broadcast.
            if (entity == null)
            {
                return;
            }

            downloadVod.setSdkId(s);
            downloadVod.setProgress(entity.getnPercent());
            downloadVod.setState(entity.getnStatus());
            downloadVod.setPath(null);
            intent.putExtra("downloadVod", downloadVod);
            intent.setAction("downloadVod");
            sendBroadcast(intent);
            LogUtils.log("VodService", s + "==开始");
        }

        @Override
        public void onDLStop(String s)
        {
            Intent intent = new Intent();
            VodDownLoadEntity entity = queryEntityBySdkId(s);
            // Both branches end with the no-argument download(), whether or not the entry is still
            // listed.
            if (entity == null)
            {
                downloader.download();
                return;
            }

            downloadVod.setSdkId(s);
            downloadVod.setProgress(entity.getnPercent());
            downloadVod.setState(entity.getnStatus());
            downloadVod.setPath(null);
            intent.putExtra("downloadVod", downloadVod);
            intent.setAction("downloadVod");
            sendBroadcast(intent);
            downloader.download();
            LogUtils.log("VodService", s + "==停止");
        }

        @Override
        public void onDLPosition(String s, int i)
        {
            Intent intent = new Intent();

            // Progress comes from the entity's stored percent, not from the int argument, which is
            // only logged.
            VodDownLoadEntity entity = queryEntityBySdkId(s);
            if (entity == null)
            {
                return;
            }

            downloadVod.setSdkId(s);
            downloadVod.setProgress(entity.getnPercent());
            downloadVod.setState(entity.getnStatus());
            downloadVod.setPath(null);
            intent.putExtra("downloadVod", downloadVod);
            intent.setAction("downloadVod");
            sendBroadcast(intent);
            LogUtils.log("Vodservice", s + "==" + i);
        }

        @Override
        public void onDLError(String s, int i)
        {
            Intent intent = new Intent();
            String error = "";
            // Codes with no case, such as 8, 10 or 11, fall to the default message; the toast is
            // shown before the entity lookup, so it appears even when no broadcast follows.
            switch (i)
            {
                case 1:
                    error = "录制件已在下载队列中";
                    break;
                case 2:
                    error = "当前已有下载任务,目前的机制是单任务下载";
                    break;
                case 3:
                    error = "SD卡异常";
                    break;
                case 4:
                    error = "目标不存在";
                    break;
                case 5:
                    error = "对象为空";
                    break;
                case 6:
                    error = "下载地址为空";
                    break;
                case 7:
                    error = "下载失败";
                    break;
                case 9:
                    error = "SD或传入的存储目录不可用";
                    break;
                case 12:
                    error = "点播并发满,请联系相关人员";
                    break;
                default:
                    error = "未知错误`";
                    break;
            }
            Toast.makeText(DownloadVodService.this, error, Toast.LENGTH_SHORT).show();

            VodDownLoadEntity entity = queryEntityBySdkId(s);
            if (entity == null)
            {
                downloader.download();
                return;
            }
            // A fresh DownloadVod is built here instead of reusing the shared field, and no path
            // is set on it.
            DownloadVod downloadVod = new DownloadVod(s, entity.getnPercent(), entity.getnStatus());

            intent.putExtra("downloadVod", downloadVod);
            intent.setAction("downloadVod");
            sendBroadcast(intent);
            downloader.download();
            LogUtils.log("VodService", s + "==失败");
        }

        @Override
        public void onDLFinish(String sdkId, String path)
        {


            // The path is saved to the DAO row before the lookup, so it is stored even if the
            // entity has left the download list.
            saveFilePath(sdkId, path);
            Intent intent = new Intent();

            VodDownLoadEntity entity = queryEntityBySdkId(sdkId);
            if (entity == null)
            {
                // Auto-download of the next item is switched on in both branches.
                downloader.setAutoDownloadNext(true);
                return;
            }
            downloadVod.setSdkId(sdkId);
            downloadVod.setProgress(entity.getnPercent());
            downloadVod.setState(entity.getnStatus());
            downloadVod.setPath(path);

            intent.putExtra("downloadVod", downloadVod);
            intent.setAction("downloadVod");
            sendBroadcast(intent);

            downloader.setAutoDownloadNext(true);
            LogUtils.log("Vodservice" + sdkId + "==" + path);


        }


    };

    private void initDownloader()
    {
        GenseeConfig.isNeedChatMsg = true;
        // Files go under the app's files directory in a folder named by the logged-in phone, e.g.
        // <filesDir>/<phone>/, so each user has a separate store.
        downloader = VodDownLoader.instance(this, downloadListener, this.getFilesDir() + "/" + LoginUtils.getPhone(this) + "/");


        resumeUnfinished();

    }

    /**
     * 恢复未完成的下载
     */
    private void resumeUnfinished()
    {
        List<VodDownLoadEntity> list = downloader.getDownloadList();
        for (VodDownLoadEntity entity : list)
        {
            // Only entries below 100 percent are resumed; an entry with no matching Vod row is
            // skipped because its site parameters cannot be built.
            if (entity.getnPercent() != 100)
            {
                Vod vod = queryVod(entity.getDownLoadId());
                if (vod == null)
                {
                    continue;
                }
                InitParam param = new InitParam();
                param.setDomain(vod.getDomain());
                param.setNumber(vod.getRoom_number());
                param.setVodPwd(vod.getLook_pw());
                param.setNickName(vod.getNick_name());
                param.setK(vod.getSdk_id());
                param.setServiceType(ServiceType.TRAINING);

                // A new VodSite per entry; vodListener.onVodObject receives a string and passes it
                // to downloader.download, which is the step that actually starts the entry again.
                VodSite site = new VodSite(this);
                site.setVodListener(vodListener);
                site.getVodObject(param);
            }
        }

    }

    /**
     * Returns the first Vod row whose sdk_id matches, or null when none matches or the query
     * throws.
     */
    private Vod queryVod(String sdkId)
    {
        List<Vod> list = null;
        Vod vod = null;
        try
        {
            list = vodDao.queryBuilder().where().eq("sdk_id", sdkId).query();
            if (list != null && !list.isEmpty())
            {
                vod = list.get(0);
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return vod;
    }

    /**
     * Only onVodObject acts; the detail, error and history callbacks are ignored.
     */
    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener()
    {
        @Override
        public void onVodObject(String s)
        {
            downloader.download(s);
        }

        @Override
        public void onVodDetail(VodObject vodObject)
        {

        }

        @Override
        public void onVodErr(int i)
        {

        }

        @Override
        public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b)
        {

        }

        @Override
        public void onQaHistory(String s, List<QAMsg> list, int i, boolean b)
        {

        }
    };

    /**
     * 返回下载中或下载完成的列表
     */
    public void getDownloadingList(List<VodDownLoadEntity> downloadingList, boolean finished)
    {
        // Appends to the caller's list instead of returning one; a null list is ignored.
        if (downloadingList != null)
        {
            List<VodDownLoadEntity> list = downloader.getDownloadList();
            for (VodDownLoadEntity entity : list)
            {
                // With finished true, only entities at 100 percent are added; with finished false,
                // only those not at 100. E.g. for percents 40 and 100, false adds the 40 entry and
                // true adds the 100 entry.
                if (entity.getnPercent() == 100 || finished)
                {
                    if (entity.getnPercent() == 100 && finished)
                    {
                        downloadingList.add(entity);
                    }
                } else
                {
                    downloadingList.add(entity);
                }
            }
        }
    }

    public VodDownLoadEntity queryEntityBySdkId(String sdkId)
    {

        // Linear scan of the downloader's list; returns null for a null id or for no match.
        if (sdkId != null)
        {
            List<VodDownLoadEntity> list = downloader.getDownloadList();
            for (VodDownLoadEntity entity : list)
            {
                if (sdkId.equals(entity.getDownLoadId()))
                {
                    return entity;
                }
            }
        }
        return null;
    }

    private void saveFilePath(String sdk_id, String filePath)
    {
        try
        {
            // Updates only the first matching row; nothing happens when the DAO is missing or no
            // row matches.
            if (vodDao != null)
            {
                List<Vod> list = vodDao.queryBuilder().where().eq("sdk_id", sdk_id).query();
                if (list != null && !list.isEmpty())
                {
                    Vod vod = list.get(0);
                    vod.setFile_path(filePath);
                    vodDao.update(vod);
                }
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    private void clearFilePath(String sdkId)
    {
        try
        {
            if (sdkId != null && vodDao != null)
            {
                // Unlike saveFilePath and queryVod, this lookup also filters on the logged-in
                // phone.
                List<Vod> list = vodDao.queryBuilder().where().eq("phone", LoginUtils.getPhone(this))
                        .and().eq("sdk_id", sdkId).query();
                if (list != null && !list.isEmpty())
                {
                    Vod vod = list.get(0);
                    vod.setFile_path(null);
                    vodDao.update(vod);
                }
            }

        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        LogUtils.log("Vod onBind");
        return binder;
    }


    /**
     * Client-facing calls; each is a no-op while the downloader is null.
     */
    public class VodBinder extends Binder
    {
        public void download(String sdkId)
        {
            if (downloader != null)
            {
                downloader.download(sdkId);
            }
        }

        public void stop(String sdkId)
        {
            if (downloader != null)
            {
                downloader.stop(sdkId);
            }
        }

        public void delete(String sdkId)
        {
            if (downloader != null)
            {
                // Order: stop the transfer, remove it from the downloader, clear the stored path,
                // then delete the Vod row looked up by sdk_id.
                downloader.stop(sdkId);
                downloader.delete(sdkId);
                clearFilePath(sdkId);
                Vod vod = queryVod(sdkId);
                try
                {
                    vodDao.delete(vod);
                } catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same call as download; both just pass the id to downloader.download.
         */
        public void resume(String sdkId)
        {
            if (downloader != null)
            {
                downloader.download(sdkId);
            }
        }

        public void listUnfinished(List<VodDownLoadEntity> list)
        {
            // False selects entries not at 100 percent; listFinished passes true for those at 100.
            getDownloadingList(list, false);
        }

        public void listFinished(List<VodDownLoadEntity> list)
        {
            getDownloadingList(list, true);
        }
    }
}
