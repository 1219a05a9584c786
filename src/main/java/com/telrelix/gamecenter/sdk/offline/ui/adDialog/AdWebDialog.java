/*
 * Shows a full-screen dialog whose web view opens a locally stored HTML page and, in the
 * background, checks whether newer page files should be fetched. show() builds the layout, loads
 * index.html from the web page directory (unzipping the bundled index.zip when it is missing),
 * then starts a thread that reads the resource descriptor for Global.appId. When that descriptor
 * differs from the recorded one and carries a positive status, a url and an md5, mHandler starts a
 * second thread that downloads the archive, checks its MD5 and stores the descriptor once
 * WebPageDownLoader.getWebPage reports success. The page already loaded is not reloaded here. The
 * back key slides the layout out and dismisses the dialog after one second.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SynFileDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.WebPageDownLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebDialog extends Dialog {
	private Context mContext = null;
	private LTWebView mWebView = null;
	private RelativeLayout layout = null;
	private String url = null;
	private String md5 = null;
	private JSONObject webResouce = null;
	private static final int VERTICAL_OPEN_BROWSER = 1;
	private static final int VERTICAL_CLOSE_BROWSER = 2;
	private static final int HORIZONTAL_OPEN_BROWSER = 3;
	private static final int HORIZONTAL_CLOSE_BROWSER = 4;
	private static final int MSG_DOWNLOAD_RESOURCE = 1;
	private int height;
	private int width;
	/**
	 * Holds the most recently constructed instance; dismiss() clears it only when it still points
	 * at that same dialog.
	 */
	public static AdWebDialog dialog = null;

	public AdWebDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		mContext = context;
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		dialog = this;
		// Screen size is taken once here and later picks the animation direction and travel
		// distance.
		height = dm.heightPixels;
		width = dm.widthPixels;
	}

	@Override
	public void show() {
		// initView() must run before openWebPage(), since it creates mWebView and layout, which
		// both later steps and setAnimation use.
		super.show();
		initView();
		openWebPage();
		loadWebPage();
	}

	private void initView() {
		layout = new RelativeLayout(mContext);
		layout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {

			@Override
			public void onClose() {
				AdWebDialog.this.dismiss();				
			}			
		});
		RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebViewParams.addRule(RelativeLayout.BELOW, 0x1007);
		mWebView.setLayoutParams(mWebViewParams);
		layout.addView(mWebView);
		setContentView(layout);
		// Landscape test, e.g. 1920 wide by 1080 high picks the horizontal animation.
		if(width > height) {
			setAnimation(HORIZONTAL_OPEN_BROWSER);
		} else {
			setAnimation(VERTICAL_OPEN_BROWSER);
		}
	}
	
	private void openWebPage() {
		String htmlPath = WebPageDownLoader.getWebPagePath(mContext) + "index/index.html";
		File file = new File(htmlPath);
		// No downloaded page yet: fall back to the bundled one
		if(!file.exists()) {
			// The record is cleared because the files it described are gone, so a later descriptor
			// check does not match against them.
			new ImageLoadBiz().removeWebPageRecord(mContext);
			FileUtil.unZip(mContext, "index.zip", WebPageDownLoader.getWebPagePath(mContext));
		}
		mWebView.getWebView().loadUrl("file:///"+htmlPath);
	}
	
	private void loadWebPage() {
		new Thread() {
			public void run() {
				try {
					ImageLoadBiz biz = new ImageLoadBiz();
					webResouce = biz.getWebResource(Global.appId);
					if(webResouce != null) {
						ImageLoadBiz imageLoadBiz = new ImageLoadBiz();
						String oldResource = imageLoadBiz.readWebPageRecord(mContext);
						// Skips all download work when the fetched descriptor text equals the
						// recorded one, so an unchanged descriptor fetches nothing.
						if((oldResource == null || !oldResource.equals(webResouce.toString())) && webResouce.has("status")) {
							int status = webResouce.getInt("status");
							if(status > 0) {	
								if(webResouce.has("data")) {										
									url = webResouce.getString("data");		
								}
								if(webResouce.has("md5")) {										
									md5 = webResouce.getString("md5");		
								}
								// Both the URL and the checksum are required; a descriptor lacking
								// either leaves the page files as they are.
								if(url != null && !"".equals(url)
										&& md5 != null && !"".equals(md5)) {
									Message msg = new Message();
									msg.what = MSG_DOWNLOAD_RESOURCE;
									mHandler.sendMessage(msg);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Created in the constructor, so it handles messages on that thread's looper; the download
	 * itself is moved to a new thread to keep it off that thread.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOAD_RESOURCE :
				new Thread() {
					public void run() {
						try {
								String fileName = FileUtil.getFileNameFromDownloadUrl(url);
								String savePath = WebPageDownLoader.getWebPagePath(mContext);
								SynFileDownloader downloader = new SynFileDownloader(fileName, url, savePath);
								downloader.download();
								File downloaded = new File(savePath, fileName);
								// fileMd5 returns lowercase hex, so the expected value is trimmed
								// and compared ignoring case; on a mismatch the downloaded file is
								// deleted and no record is written.
								if(downloaded.exists() && md5.trim().equalsIgnoreCase(fileMd5(downloaded))) {
									unZip();
								} else if(downloaded.exists()) {
									downloaded.delete();
								}
						}catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
				break;
			}
		}
	};
	
	/**
	 * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex digits; a byte of
	 * -1 becomes 255 after masking and prints as "ff".
	 */
	private static String fileMd5(File file) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		StringBuilder sb = new StringBuilder();
		for(byte b : digest.digest()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
	
	private void unZip() {
		try {
			// The descriptor is written only when getWebPage returns true, so a failed attempt
			// leaves the old record and a later show() tries again.
			boolean isFinish = WebPageDownLoader.getWebPage(mContext, url);
			if(isFinish) {
				new ImageLoadBiz().writeWebPageRecord(mContext, webResouce.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void close() {
		if(width > height) {
			setAnimation(HORIZONTAL_CLOSE_BROWSER);
		} else {
			setAnimation(VERTICAL_CLOSE_BROWSER);
		}
		// The one-second timer matches the 1000 ms close animation, dismissing only after the
		// slide finishes and only if the dialog is still showing.
		CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				if(isShowing())
					dismiss();
			}
		};
		countDownTimer.start();
	}
	
	@Override
	public void dismiss() {
		// Loading is stopped before the window goes away.
		if(mWebView != null && mWebView.getWebView() != null) {
			mWebView.getWebView().stopLoading();
		}
		if (dialog == this)
			dialog = null;
		super.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return false;
	}
	
	private void setAnimation(int type) {
		Animation animation_alpth = null;
		Animation animation_trans = null;
		switch (type) {
		case VERTICAL_OPEN_BROWSER:
			animation_alpth = new AlphaAnimation(0.5f, 1.0f);
			// The layout starts one screen height above its place and slides down to it; with
			// height 1920 the Y offset runs from -1920 to 0.
			animation_trans = new TranslateAnimation(0f, 0f, height * (-1), 0f);
			break;
		case VERTICAL_CLOSE_BROWSER:
			animation_alpth = new AlphaAnimation(1.0f, 0.5f);
			animation_trans = new TranslateAnimation(0f, 0f, 0f, height * (-1));
			break;
		case HORIZONTAL_OPEN_BROWSER:
			animation_alpth = new AlphaAnimation(0.5f, 1.0f);
			// Uses the screen width as the vertical travel distance, so in landscape the slide
			// covers one width.
			animation_trans = new TranslateAnimation(0f, 0f, width * (-1), 0f);
			break;
		case HORIZONTAL_CLOSE_BROWSER:
			animation_alpth = new AlphaAnimation(1.0f, 0.5f);
			animation_trans = new TranslateAnimation(0f, 0f, 0f, width * (-1));
			break;
		default:
			break;
		}
		animation_alpth.setDuration(1000);
		animation_trans.setDuration(1000);
		// Passing true makes both animations share one interpolator, so fade and slide stay in
		// step over the same 1000 ms.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animation_alpth);
		animationSet.addAnimation(animation_trans);
		layout.startAnimation(animationSet);
	}

}
