/*
 * Reads, extracts, opens and builds zip archives, with small path-string helpers, a suffix-to-icon
 * lookup, an HTTP GET stream opener and a file cache. Both extraction methods route every entry
 * name through resolveInFolder before writing, so output stays under the destination folder.
 * zipFile splits the source into parent and name and recurses through addToZip, so entry names are
 * relative to the parent. The three cache methods share one folder, "sxmaps" under the app's files
 * directory, and a file is found by getCachedFile only if a save method wrote it under the same
 * remoteFilePath.
 */
package map.com.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import sx.map.com.R;
import map.com.utils.FileLogger;

public class FileUtils {

	public static final String TAG = "ZIP";

	/**
	 * Nothing is extracted: each result is a File built from the relative entry name, and
	 * directory entries lose their trailing slash, e.g. "maps/a/" becomes "maps/a".
	 */
	public static List<File> listZipEntries(String zipPath, boolean isDirEntry, boolean isFileEntry)
			throws Exception {
		List<File> fileList = new ArrayList<File>();
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry zipEntry;
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			String zipEntryName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				// 获取部件的文件夹名
				zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
				File dirFile = new File(zipEntryName);
				if (isDirEntry) {
					fileList.add(dirFile);
				}
			} else {
				File file = new File(zipEntryName);
				if (isFileEntry) {
					fileList.add(file);
				}
			}
		}
		zipInputStream.close();
		return fileList;
	}

	private static File resolveInFolder(String destFolderPath, String entryName) throws IOException {
		// Canonical paths resolve ".." and links, e.g. destination "/d/x" with entry "../y" yields
		// "/d/y", which lacks the "/d/x/" prefix and is rejected.
		String basePath = new File(destFolderPath + File.separator).getCanonicalPath();
		File target = new File(destFolderPath + File.separator + entryName);
		String targetPath = target.getCanonicalPath();
		// Appending the separator stops a sibling such as "/d/xy" from passing as inside "/d/x"; a
		// target equal to the base itself is allowed.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target folder: " + entryName);
		}
		return target;
	}

	public static void unzip(String zipPath, String destFolderPath) throws Exception {
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String zipEntryName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// 获取部件的文件夹名
					zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
					File folder = resolveInFolder(destFolderPath, zipEntryName);
					folder.mkdirs();
				} else {
					FileLogger.debug(TAG, destFolderPath + File.separator + zipEntryName);
					File file = resolveInFolder(destFolderPath, zipEntryName);
					// The parent directories are created first, because createNewFile fails when
					// they are missing.
					if (!file.exists()) {
						FileLogger.debug(TAG, "Create the file:" + destFolderPath + File.separator + zipEntryName);
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					// 获取文件的输出流
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					try {
						int len;
						byte[] buffer = new byte[1024];
						// 读取（字节）字节到缓冲区
						while ((len = zipInputStream.read(buffer)) != -1) {
							// 从缓冲区（0）位置写入（字节）字节
							fileOutputStream.write(buffer, 0, len);
							fileOutputStream.flush();
						}
					} finally {
						fileOutputStream.close();
					}
				}
			}
		} finally {
			zipInputStream.close();
		}
	}

	public static void unzipEntry(String zipPath, String destFolderPath, String zipEntryName) throws Exception {
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry zipEntry;
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			// Matches the exact entry name, including the trailing slash of a directory entry;
			// scanning continues after a match, so a repeated name is written again and the last
			// copy stays on disk.
			if (!zipEntry.getName().equals(zipEntryName)) {
				continue;
			}
			if (zipEntry.isDirectory()) {
				// 获取部件的文件夹名
				zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
				File folder = resolveInFolder(destFolderPath, zipEntryName);
				folder.mkdirs();
			} else {
				FileLogger.debug(TAG, destFolderPath + File.separator + zipEntryName);
				File file = resolveInFolder(destFolderPath, zipEntryName);
				if (!file.exists()) {
					FileLogger.debug(TAG, "Create the file:" + destFolderPath + File.separator + zipEntryName);
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				// 获取文件的输出流
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				int len;
				byte[] buffer = new byte[1024];
				// 读取（字节）字节到缓冲区
				while ((len = zipInputStream.read(buffer)) != -1) {
					// 从缓冲区（0）位置写入（字节）字节
					fileOutputStream.write(buffer, 0, len);
					fileOutputStream.flush();
				}
				fileOutputStream.close();
			}
		}
		zipInputStream.close();
	}

	public static InputStream openZipEntry(String zipPath, String zipEntryPath) throws Exception {
		final ZipFile zipFile = new ZipFile(zipPath);
		ZipEntry zipEntry = zipFile.getEntry(zipEntryPath);
		// The ZipFile must stay open while the entry is read, so it is closed only when the caller
		// closes the returned stream.
		InputStream inputStream = new FilterInputStream(zipFile.getInputStream(zipEntry)) {
			@Override
			public void close() throws IOException {
				try {
					super.close();
				} finally {
					zipFile.close();
				}
			}
		};
		return inputStream;
	}

	private static void addToZip(String srcFilePath, String relPath, ZipOutputStream zout) throws Exception {
		if (zout == null) {
			return;
		}

		// srcFilePath ends with a separator and relPath is also the entry name: for
		// zipFile("/sd/maps"), a file "/sd/maps/a.txt" is added as entry "maps/a.txt".
		String nextPath = srcFilePath + relPath;
		File srcFile = new File(nextPath);
		boolean isFile = srcFile.isFile();
		if (isFile) {
			ZipEntry zipEntry = new ZipEntry(relPath);
			FileInputStream fin = new FileInputStream(srcFile);
			try {
				zout.putNextEntry(zipEntry);
				byte[] buffer = new byte[4096];
				int bytes_read;
				while ((bytes_read = fin.read(buffer)) != -1) {
					zout.write(buffer, 0, bytes_read);
				}
				zout.closeEntry();
			} finally {
				fin.close();
			}
		} else {
			final String[] subNote = srcFile.list();
			// A directory with no children still gets an entry ending in a separator, so it
			// survives unzip as an empty folder.
			if (subNote.length <= 0) {
				// 创建空目录
				ZipEntry zipEntry = new ZipEntry(relPath + File.separator);
				zout.putNextEntry(zipEntry);
				zout.closeEntry();
			}
			for (int i = 0; i < subNote.length; i++) {
				addToZip(srcFilePath, relPath + File.separator + subNote[i], zout);
			}
		}
	}

	/**
	 * 创建压缩文件
	 */
	public static void zipFile(String srcFileString, String zipFileString) throws Exception {
		ZipOutputStream zipOutputSteam = new ZipOutputStream(new FileOutputStream(zipFileString));
		File file = new File(srcFileString);
		String sourcePath = file.getParent();
		sourcePath = sourcePath + File.separator;
		String filePath = file.getName();
		addToZip(sourcePath, filePath, zipOutputSteam);
		// finish writes the archive's central directory before the underlying file is closed.
		zipOutputSteam.finish();
		zipOutputSteam.close();
	}


	/**
	 * 判断文件是否存在
	 *
	 * @param filePath 文件路径
	 */
	public static boolean fileExists(@NonNull String filePath) {
		return new File(filePath).exists();
	}

	/**
	 * 获取文件后缀名, 扩展名不带点
	 *
	 * @param filePath 文件路径
	 */
	public static String getFileExtension(String filePath) {
		if ((filePath != null) && (filePath.length() > 0)) {
			int lastDotIndex = filePath.lastIndexOf('.');
			// The dot must not be the last character: "a.tar.gz" gives "gz", while "name." and
			// "name" both give "".
			if ((lastDotIndex > -1) && (lastDotIndex < (filePath.length() - 1))) {
				return filePath.substring(lastDotIndex + 1);
			}
		}
		return "";
	}

	/**
	 * 获取文件名称
	 *
	 * @param filePath 文件路径
	 */
	public static String getFileName(String filePath) {
		if ((filePath != null) && (filePath.length() > 0)) {
			// Splits only on '/'; a path ending in '/', such as "a/b/", is returned unchanged, as
			// are null and empty input.
			int lastSlashIndex = filePath.lastIndexOf('/');
			if ((lastSlashIndex > -1) && (lastSlashIndex < (filePath.length() - 1))) {
				return filePath.substring(lastSlashIndex + 1);
			}
		}
		return filePath;
	}

	/**
	 * 删除文件扩展名
	 *
	 * @param filename 文件路径
	 */
	public static String removeFileExtension(String filename) {

		if ((filename != null) && (filename.length() > 0)) {
			int i = filename.lastIndexOf('.');

			// Cuts at the last dot: "a.txt" gives "a", "name." gives "name" and ".hidden" gives
			// "".
			if ((i > -1) && (i < (filename.length()))) {
				return filename.substring(0, i);
			}
		}
		return filename;
	}

	/**
	 * 获取文件图标资源id
	 *
	 * @param filePath 文件路径
	 */
	@DrawableRes
	public static int getFileIconRes(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			// Suffixes are checked without a dot and case-sensitively, and the first match wins,
			// e.g. "report.docx" takes the word icon.
			if (filePath.endsWith("pdf")) {
				return R.mipmap.icon_pdf;
			} else if (filePath.endsWith("doc") || filePath.endsWith("docx")) {
				return R.mipmap.icon_word;
			} else if (filePath.endsWith("txt")) {
				return R.mipmap.icon_txt;
			} else if (filePath.endsWith("pst")) {
				return R.mipmap.icon_outlook;
			} else if (filePath.endsWith("xls") || filePath.endsWith("xlsx")) {
				return R.mipmap.icon_excel;
			} else if (filePath.endsWith("ppt") || filePath.endsWith("pptx")) {
				return R.mipmap.icon_ppt;
			} else if (filePath.endsWith("zip") || filePath.endsWith("rar") || filePath.endsWith("arj")) {
				return R.mipmap.icon_zip;
			} else {
				return R.mipmap.icon_unknown_file;
			}
		} else {
			// Returns 0 instead of a drawable id when no path is given.
			return 0;
		}
	}

	@Nullable
	public static InputStream openUrlStream(String urlPath) throws Exception {
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect phase is bounded, to 5 seconds; any status other than 200 returns null,
		// and the caller must close the returned stream.
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		// 判断请求Url是否成功
		int responseCode = conn.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			return null;
		}
		return conn.getInputStream();
	}

	@Nullable
	public static File getCachedFile(Context context, String remoteFilePath) {
		// Built from the same folder path the save methods use, so remoteFilePath acts as the
		// cache key.
		String cacheFileFolderPath = context.getFilesDir().getAbsolutePath() + File.separator + "sxmaps";
		File cachedFile = new File(cacheFileFolderPath + File.separator + remoteFilePath);
		if (cachedFile.exists()) {
			return cachedFile;
		}
		return null;
	}

	public static String saveStringToCache(Context context,
										   String remoteFilePath,
										   String fileResult) {
		String cacheFileFolderPath = context.getFilesDir().getAbsolutePath() + File.separator + "sxmaps";
		File dirFile = new File(cacheFileFolderPath);
		if (!dirFile.exists()) {
			// mkdir creates only one level, so a remoteFilePath with subfolders fails to open and
			// the method returns null.
			dirFile.mkdir();
		}
		File file = new File(dirFile, remoteFilePath);
		try {
			OutputStream outputStream = new FileOutputStream(file);
			// getBytes uses the platform default charset.
			outputStream.write(fileResult.getBytes());

			outputStream.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void saveStreamToCache(Context context, String remoteFilePath, InputStream inputStream) {
		String cacheFileFolderPath = context.getFilesDir().getAbsolutePath() + File.separator + "sxmaps";
		byte[] buffer = new byte[2048];
		int len;
		File dirFile = new File(cacheFileFolderPath);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File file = new File(dirFile, remoteFilePath);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			while (true) {
				len = inputStream.read(buffer);
				if (len == -1)
					break;
				fileOutputStream.write(buffer, 0, len);
				fileOutputStream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partly written file is deleted, so getCachedFile does not later return a truncated
			// copy.
			file.delete();
		} finally {
			try {
				// The caller's input stream is closed here in every case, so it cannot be reused
				// after this call.
				inputStream.close();
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
