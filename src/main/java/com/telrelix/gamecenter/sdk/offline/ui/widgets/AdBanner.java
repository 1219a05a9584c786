/*
 * Banner view that loads a list of ads on a background thread and then rotates through them. Each
 * ad's image is downloaded on its own worker thread, and the result is posted to mHandler, which
 * updates the view on its creating thread. ads, currentIndex, showBitmap and isPause are shared
 * between those threads and the handler. Each shown ad schedules the next one after its showTime.
 * pause and hide cancel all pending messages, and show/resume restart rotation from the next ad.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.biz.ADBiz;
import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

/**
 * 嵌入到游戏中的广告组件
 * 
 */
public class AdBanner extends RelativeLayout {
	/**
	 * Replaced wholesale by the loader thread's result, which may be null; currentIndex indexes
	 * into it.
	 */
	private ArrayList<ADInfo> ads = new ArrayList<ADInfo>();

	// 数据返回处理
	private static final int MSG_DATA_LOAD_FINISH = 16;
	// 显示条幅
	private static final int MSG_SHOW = 17;
	// 隐藏条幅
	private static final int MSG_HIDE = 18;
	// 图片加载完毕后的处理流程
	private static final int MSG_AD_PICTURE_LOAD_FINISH = 19;
	// 模块图片加载失败处理流程
	private static final int MSG_AD_PICTURE_LOAD_ERROR = 20;

	private static final int AD_IMAGE_ID = 0X10001;

	// 上下文对象
	private Context mContext;
	// 业务对象
	private ADBiz biz = null;
	// 下载图片处理
	private ImageDownloader downloader;

	/** 渲染广告工作Handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_DATA_LOAD_FINISH:
				// If the banner is paused before the list arrives, nothing starts; a later resume
				// begins rotation using the list already stored.
				if (!isPause)
					dealResult();
				break;
			case MSG_AD_PICTURE_LOAD_FINISH:
				showAd();
				break;
			case MSG_AD_PICTURE_LOAD_ERROR:
				// A failed image skips straight to the next ad with no delay.
				showNextAd();
				break;
			case MSG_SHOW:
				setVisibility(View.VISIBLE);
				break;
			case MSG_HIDE:
				setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private ImageView ivAd;
	private DisplayMetrics dm;
	// 关闭按钮
	private ImageView ivClose;
	// 是否暂停轮转显示
	private boolean isPause = false;
	/**
	 * Starts at -1 so the first getNextAd returns index 0.
	 */
	private int currentIndex = -1;// 当前呈现广告的位置
	private Bitmap preBitmap;
	/**
	 * Starts at 0, so the first image always resizes the view.
	 */
	private float rate;// 每个广告图片比例都可能不一样，所以每次计算适配
	private OnBannerListener mOnBannerListener;

	public AdBanner(Context context) {
		super(context);
		init();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private boolean isShow;

	public boolean isShow() {
		return isShow;
	}

	private void init() {
		mContext = this.getContext();

		biz = new ADBiz(mContext);
		downloader = new ImageDownloader(mContext);

		// 广告图片显示
		ivAd = new ImageView(mContext);
		ivAd.setId(AD_IMAGE_ID);
		android.widget.RelativeLayout.LayoutParams ivAdParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ivAd.setLayoutParams(ivAdParam);
		addView(ivAd);

		// Loading starts as soon as the view is built, while the banner is still hidden.
		loadData();
		mHandler.sendEmptyMessage(MSG_HIDE);
	}

	public void pause() {
		isPause = true;
		isShow = false;
		// Removes pending show/hide messages and the delayed next-ad runnable together, stopping
		// rotation.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void resume() {
		// Already rotating: a second rotation chain is not started.
		if (!isPause)
			return;
		isPause = false;
		isShow = true;
		// Restarts from the ad after the current one rather than showing it again.
		showNextAd();
	}

	// 显示条幅
	public void show() {
		mHandler.sendEmptyMessage(MSG_SHOW);
		resume();
	}

	public void hide() {
		// Drops the scheduled next-ad rotation, as pause() does.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendEmptyMessage(MSG_HIDE);

		isPause = true;
		isShow = false;
	}

	/** 加载广告列表 */
	private void loadData() {
		new Thread() {
			public void run() {
				ads = biz.getAds();
				mHandler.sendEmptyMessage(MSG_DATA_LOAD_FINISH);
			};
		}.start();

	}

	/** 处理结果 */
	private void dealResult() {
		// With no ads the banner stays hidden.
		if (ads == null || ads.size() == 0)
			return;
		ADInfo info = getNextAd();
		loadImage(info);
		// The view becomes visible before the image arrives; showAd fills it once
		// MSG_AD_PICTURE_LOAD_FINISH is handled.
		mHandler.sendEmptyMessage(MSG_SHOW);
	}

	/** 根据地址加载图片 */
	private void loadImage(final ADInfo info) {
		if (info == null)
			return;
		new Thread() {
			public void run() {
				Bitmap bitmap = downloader.getAdPic(info.imageUrl);
				if (bitmap != null) {
					// The bitmap reaches showAd through this field, not through the message.
					showBitmap = bitmap;
					mHandler.sendEmptyMessage(MSG_AD_PICTURE_LOAD_FINISH);
				} else {
					mHandler.sendEmptyMessage(MSG_AD_PICTURE_LOAD_ERROR);
				}

			};
		}.start();
	}

	private Bitmap showBitmap;

	/** 显示广告 */
	private void showAd() {
		// currentIndex points at the ad whose image just loaded.
		final ADInfo info = ads.get(currentIndex);
		if (info == null)
			return;
		// 显示图片
		if (showBitmap != null) {
			float r = 1.0f * showBitmap.getWidth() / showBitmap.getHeight();
			// The view is resized only when the ratio changes by more than 0.2: it spans the
			// screen width and its height follows the ratio, e.g. a 640×100 image (6.4) on a
			// 1080-px width gets height 168.
			if (Math.abs(r - rate) > 0.2) {
				if (dm == null)
					dm = getResources().getDisplayMetrics();
				int width = dm.widthPixels;
				int height = (int) (width / r);
				LayoutParams p = (LayoutParams) ivAd.getLayoutParams();
				p.width = width;
				p.height = height;

				rate = r;
				ivAd.invalidate();
			}
			ivAd.setImageBitmap(showBitmap);

		}
		// The previous bitmap is recycled only after the view has switched to the new one.
		if (preBitmap != null) {
			preBitmap.recycle();
			preBitmap = null;
		}
		preBitmap = showBitmap;

		// A click anywhere on the banner reports the package of the ad shown at that moment.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Event.sendBannerEvent(info.packageName);
			}
		});

		if (mOnBannerListener != null)
			mOnBannerListener.onBannerShow(info);
		// Schedules the next ad after showTime seconds; the isPause check and pause's callback
		// removal both stop it.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isPause) {
					ADInfo info = getNextAd();
					loadImage(info);
				}
			}
		}, info.showTime * 1000);
	}

	/** 显示下一个广告 */
	private void showNextAd() {
		ADInfo info = getNextAd();
		loadImage(info);
	}

	private ADInfo getNextAd() {
		ADInfo info = null;
		if (ads == null) {
			return info;
		}
		if (ads.size() > 0) {
			// Wraps around, e.g. with 3 ads index 2 goes back to 0.
			currentIndex = (currentIndex + 1) % ads.size();
			info = ads.get(currentIndex);
		}
		return info;
	}

	public void setOnBannerEvent(OnBannerListener listener) {
		this.mOnBannerListener = listener;
	}

	public interface OnBannerListener {
		public void onBannerShow(ADInfo info);

		/** 广告被手动关闭 */
		public void onClose();
	}

}
