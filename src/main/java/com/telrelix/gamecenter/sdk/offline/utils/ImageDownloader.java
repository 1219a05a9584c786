/*
 * Keeps a file cache of downloaded pictures: icons and avatars in one directory, ad pictures in
 * another, on external storage when Tools.hasSdCard reports a card and under the app's /data/data
 * folder otherwise. Each image is stored under the file name FileUtil takes from its URL, so each
 * URL maps to one cache file. getPic and getAdPic read that file and download it first when
 * absent, hasPic only checks that it exists, and delPic removes an old ad picture.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;

public class ImageDownloader {
	/**
	 * Used for the storage check and for the package name in the fallback path.
	 */
	private Context mContext = null;

	public ImageDownloader(Context context) {
		mContext = context;
	}
	
	//
	// 图标 ，头像等
	//
	public Bitmap getPic(String url) {
		Bitmap bm =  null;
		try {
			String cusAvatarPath = Constants.PATH_APP_ICON;
			// 判断是否有存储卡
			if (Tools.hasSdCard(mContext)) {
				cusAvatarPath = Environment.getExternalStorageDirectory().getPath() + "/" + cusAvatarPath;

			} else {
				cusAvatarPath = "/data/data/" + mContext.getPackageName() + "/" + cusAvatarPath;
			}
			// Creates the cache directory before any read from it or download into it.
			FileUtil.sureDirExists(cusAvatarPath);
			
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);

			// A cached file is decoded without going to the network, so a changed image at the
			// same URL is not fetched again.
			if (cusAvatarFile.exists()) {
				bm = BitmapFactory.decodeFile(cusAvatarFilePath);
			} 
			else{
				// download
				SynFileDownloader dl = new SynFileDownloader(cusAvatarFileName, url, cusAvatarPath);
				dl.download();
				// The file is decoded right after download returns; if nothing was written,
				// decodeFile gives null.
				bm = BitmapFactory.decodeFile(cusAvatarFilePath);
			}			
			
		} catch (Exception e) {
			// Any exception is logged and null is returned, so callers must handle a null bitmap.
			Log.printStackTrace(e);
		}
		return bm;
	}
	
	/**
	 * Uses the same path rules as getPic but only reports whether the cached file exists; it never
	 * downloads, though it may create the directory.
	 */
	public boolean hasPic(String url) {
		boolean  ret = false;
		try {
			String cusAvatarPath = Constants.PATH_APP_ICON;
			// 判断是否有存储卡
			if (Tools.hasSdCard(mContext)) {
				cusAvatarPath = Environment.getExternalStorageDirectory().getPath() + "/" + cusAvatarPath;

			} else {
				cusAvatarPath = "/data/data/" + mContext.getPackageName() + "/" + cusAvatarPath;
			}
			FileUtil.sureDirExists(cusAvatarPath);
			
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);

			if (cusAvatarFile.exists()) {
				ret = true;
			} 
						
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		// Also false when building the path throws.
		return ret;
	}
	//
	//广告图片
	//
	public Bitmap getAdPic(String url) {
		Bitmap bm =  null;
		try {
			// Ads use PATH_AD_PIC, kept apart from icons, so delPic can remove ad files without
			// touching icon files.
			String cusAvatarPath = Constants.PATH_AD_PIC;
			// 判断是否有存储卡
			if (Tools.hasSdCard(mContext)) {
				cusAvatarPath = Environment.getExternalStorageDirectory().getPath() + "/" + cusAvatarPath;

			} else {
				cusAvatarPath = "/data/data/" + mContext.getPackageName() + "/" + cusAvatarPath;
			}
			FileUtil.sureDirExists(cusAvatarPath);
			
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);

			if (cusAvatarFile.exists()) {
				bm = BitmapFactory.decodeFile(cusAvatarFilePath);
			} 
			else{
				// download
				SynFileDownloader dl = new SynFileDownloader(cusAvatarFileName, url, cusAvatarPath);
				dl.download();
				bm = BitmapFactory.decodeFile(cusAvatarFilePath);
			}			
			
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return bm;
	}
	
	//
	// 删除老广告 
	//
	public void delPic(String oldUrl) {
		// There is no try/catch here, so exceptions from the storage check or the file name lookup
		// reach the caller; a file that is not there is simply skipped.
		String cusAvatarPath = Constants.PATH_AD_PIC;
		// 判断是否有存储卡
		if (Tools.hasSdCard(mContext)) {
			cusAvatarPath = Environment.getExternalStorageDirectory().getPath() + "/" + cusAvatarPath;

		} else {
			cusAvatarPath = "/data/data/" + mContext.getPackageName() + "/" + cusAvatarPath;
		}
		FileUtil.sureDirExists(cusAvatarPath);
		
		String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(oldUrl);
		String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
		File cusAvatarFile = new File(cusAvatarFilePath);
		
		if (cusAvatarFile.exists()) {
			cusAvatarFile.delete();
		}
	}
}
