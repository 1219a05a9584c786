package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 网页资源包：保存目录与解压
 */
public class WebPageDownLoader {

	public static String getWebPagePath(Context context) {
		if (Tools.hasSdCard(context)) {
			// With storage mounted, the folder sits under the external storage root; otherwise it
			// uses the fixed internal data path.
			return Environment.getExternalStorageDirectory().getPath() + "/" + Constants.PATH_WEB_PAGE;
		}
		return "/data/data/" + context.getPackageName() + "/" + Constants.PATH_WEB_PAGE;
	}

	/**
	 * Unpacks the downloaded zip of the url into the web page folder.
	 */
	public static boolean getWebPage(Context context, String url) {
		String dir = getWebPagePath(context);
		// Nothing is downloaded here; the zip must already be in the target folder under the name
		// derived from the url.
		File zip = new File(dir, FileUtil.getFileNameFromDownloadUrl(url));
		try {
			InputStream in = new FileInputStream(zip);
			try {
				// Unpacks into the same folder that holds the zip.
				FileUtil.unZip(in, dir);
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			Log.printStackTrace(e);
			return false;
		}
	}
}
