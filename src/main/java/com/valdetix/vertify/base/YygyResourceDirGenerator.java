/*
 * Builds folder paths under app private storage and external storage and creates the folders,
 * caching each base path in a field the first time it is worked out. Callers get a single shared
 * instance from getInstance, rebuilt when the subfolder name changes. The subfolder methods call
 * the base-dir methods first because those fill privateDirPath or sdcardDirPath, which the
 * subfolder lookups then read. Directories are made one level at a time with mkdir, so each parent
 * must already exist.
 */
package com.valdetix.vertify.base;

import android.os.Build;

import com.valdetix.app.HQCHApplication;
import com.valdetix.mcd.util.file.StorageAllocator;

import java.io.File;

/**
 * Finds or creates resource folders named "valdetix" plus the client flag, under app private
 * storage and external storage.
 */
public class YygyResourceDirGenerator {
	public static YygyResourceDirGenerator instance;

	public String resourceDirName = "valdetix" + HQCHApplication.CLIENT_FLAG;
	public String subFolderName;// 目录文件夹
	public String privateDirPath;// 应用程序私有目录的路径
	public String sdcardDirPath;// sdcard目录的路径

	public static YygyResourceDirGenerator getInstance(String subFolderName) {
		// Reuse needs the very same String object, not just equal text, and any other name
		// replaces the single cached instance for every caller.
		if (instance == null || instance.subFolderName != subFolderName) {
			instance = new YygyResourceDirGenerator(subFolderName);
		}

		return instance;
	}

	public YygyResourceDirGenerator(String subFolderName) {
		this.subFolderName = subFolderName;
	}

	// 得到私有目录文件
	public final File getPrivateResourceDir() {
		File appDir = null;
		if (privateDirPath == null) {
			privateDirPath = HQCHApplication.getInstance().getFilesDir()
					.getAbsolutePath()
					+ File.separator
					+ resourceDirName + File.separator;
		}

		if (privateDirPath != null) {
			appDir = new File(privateDirPath);
			if (appDir.exists()) {
				return appDir;
			}

			if (appDir.mkdir()) {// mkdir失败，返回false
				return appDir;
			}

			return null;
		} else {
			return null;
		}
	}

	// 得到sdcard文件
	public final File getSdcardResourceDir() {
		File appDir = null;
		try {

			if (subFolderName == null || getSdcardBaseDir() == null) {
				return null;
			}

			appDir = new File(sdcardDirPath, subFolderName);
			if (appDir.exists()) {
				return appDir;
			}

			if (appDir.mkdir()) {// mkdir失败，返回false
				return appDir;
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final File getSdcardBaseDir() {
		// The external path is taken only when storage is present and StorageAllocator reports
		// enough capacity, and once cached it is not checked again.
		if (sdcardDirPath == null
				&& StorageAllocator.getExternalStoragePath() != null
				&& StorageAllocator.hasEnoughCapacity(StorageAllocator
						.getExternalStoragePath())) {
			sdcardDirPath = StorageAllocator.getExternalStoragePath()
					+ File.separator + resourceDirName + File.separator;
		}

		if (sdcardDirPath != null) {
			File appDir = new File(sdcardDirPath);
			if (appDir.exists()) {
				return appDir;
			}

			if (appDir.mkdir()) {// mkdir失败，返回false
				return appDir;
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * The path is returned whether or not mkdir succeeded. For example, folder "img" yields
	 * "<private dir>/valdetix<flag>/<sub>/img/".
	 */
	public String getAppPrivateFolderPath(String folderName) {
		String folderPath = String.valueOf(getAppPrivateFolderResourceDir())
				+ File.separator + folderName + File.separator;
		File customFolder = new File(folderPath);
		if (!customFolder.exists()) {
			customFolder.mkdir();
		}

		return folderPath;
	}

	// 得到私有目录文件
	public File getAppPrivateFolderResourceDir() {
		File appDir = null;
		try {

			// getPrivateResourceDir runs first here for its side effect of filling privateDirPath,
			// which the next line reads.
			if (subFolderName == null || getPrivateResourceDir() == null) {
				return null;
			}

			appDir = new File(privateDirPath, subFolderName);
			if (appDir.exists()) {
				return appDir;
			}

			if (appDir.mkdir()) {// mkdir失败，返回false
				return appDir;
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getDownLoadApkPath() {
		// API 24及以上使用私有目录
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Called only to fill privateDirPath. On API 24 and up the result is that base folder
			// with a trailing separator and no subfolder, even if mkdir failed. Older versions get
			// the subfolder path without a trailing separator, or null.
			getPrivateResourceDir();
			return privateDirPath;
		} else {
			File sdcardDir = getSdcardResourceDir();
			return sdcardDir == null ? null : sdcardDir.getAbsolutePath();
		}
	}

	public String getSDcardFolderPath(String folderName) {
		File sdcardDir = getSdcardResourceDir();
		// Unlike getAppPrivateFolderPath, this returns null when the base folder cannot be had.
		if (sdcardDir == null) {
			return null;
		}
		String folderPath = String.valueOf(sdcardDir)
				+ File.separator + folderName + File.separator;
		File customFolder = new File(folderPath);
		if (!customFolder.exists()) {
			customFolder.mkdir();
		}

		return folderPath;
	}

}
