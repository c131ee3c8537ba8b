/*
 * Bound service that owns one document downloader and relays its progress to the rest of the app.
 * Clients bind, get the PPtBinder, and call its methods, which forward to the service's start,
 * stop, delete and restart methods and from there to the downloader. The service passes itself as
 * the listener, so each callback becomes a broadcast with action "downloadPPt" carrying the
 * FileInfo. Complete and error also unregister the service and clear that FileInfo, while stop
 * only unregisters.
 */
package sx.map.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import java.sql.SQLException;

import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.listener.DownloadListener2;
import sx.map.com.utils.FileUtils;

public class DownloadPPtService extends Service implements DownloadListener2
{
	/**
	 * Single binder instance handed to every client from onBind.
	 */
	private PPtBinder binder = new PPtBinder();
	private FileUtils downloader;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		initDownloader();
	}

	/**
	 * 初始化文档下载器
	 */
	private void initDownloader()
	{
		// If opening the DAO throws, downloader stays null and every later start, stop, delete and
		// restart call becomes a no-op.
		try
		{
			downloader = FileUtils.create(DatabaseHelper.getInstance(this).getFileInfoDao(), this);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	public void startPPt(FileInfo fileInfo){
		if(downloader!=null){
			downloader.start(fileInfo, this);
		}
	}
	
	public void stopPPt(FileInfo fileInfo){
		if(downloader!=null){
			downloader.stop(fileInfo, this);
		}
	}
	
	public void deletePPt(FileInfo fileInfo){
		if(downloader!=null){
			downloader.delete(fileInfo);
		}
	}

	public void reStartDowload(FileInfo fileInfo){
		if(downloader!=null){
			downloader.restart(fileInfo,this);
		}
	}
	
	public class PPtBinder extends Binder{
		public void startPPt2(FileInfo fileInfo){
			startPPt(fileInfo);
		}
		public void stopPPt2(FileInfo fileInfo){
			stopPPt(fileInfo);
		}
		public void deletePPt2(FileInfo fileInfo){
			deletePPt(fileInfo);
		}

		public void restartPPt(FileInfo fileInfo) {
			reStartDowload(fileInfo);
		}
	}

	@Override
	public void onStart(FileInfo fileInfo) {
		Intent intent = new Intent();
		intent.putExtra("fileInfo",fileInfo);
		intent.setAction("downloadPPt");
		sendBroadcast(intent);
	}

	@Override
	public void onProgress(FileInfo fileInfo) {
		Intent intent = new Intent();
		intent.putExtra("fileInfo",fileInfo);
		intent.setAction("downloadPPt");
		sendBroadcast(intent);
	}

	@Override
	public void onComplete(FileInfo fileInfo) {
		Intent intent = new Intent();
		intent.putExtra("fileInfo",fileInfo);
		intent.setAction("downloadPPt");
		sendBroadcast(intent);
		// startPPt and reStartDowload pass the service back in on each call, so unregistering here
		// does not stop those methods from supplying it again.
		downloader.unregister(this);
		downloader.clearFileInfo(fileInfo);
	}

	@Override
	public void onError(FileInfo fileInfo) {
		Intent intent = new Intent();
		intent.putExtra("fileInfo",fileInfo);
		intent.setAction("downloadPPt");
		sendBroadcast(intent);
		downloader.unregister(this);
		downloader.clearFileInfo(fileInfo);
	}

	@Override
	public void onStop(FileInfo fileInfo) {
		Intent intent = new Intent();
		intent.putExtra("fileInfo",fileInfo);
		intent.setAction("downloadPPt");
		sendBroadcast(intent);
		// Unlike onComplete and onError, stop does not call clearFileInfo on the item.
		downloader.unregister(this);
	}

	@Override
	public void onWait(FileInfo fileInfo) {
		Intent intent = new Intent();
		intent.putExtra("fileInfo",fileInfo);
		intent.setAction("downloadPPt");
		sendBroadcast(intent);
	}
}
