/*
 * Shows a full-screen dialog holding an LTWebView that loads a page URL taken from the launching
 * Intent's extras, with query parameters for app, locale, version, channel and login token
 * appended. The constructor reads the extras, builds the view tree, records itself in the static
 * instance field and then starts loading, in that order, because each step uses fields the step
 * before it sets. When the extras ask for a default page, the target URL becomes the query string
 * of a local award page instead. The back key walks the WebView history and steps over local file
 * pages. Dismissing the dialog stops loading and clears instance.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 游戏中心内嵌网页的弹出框
 * 
 */
public class BrowserDialog extends Dialog {

	/**
	 * Request code that JavaScriptInterface passes to startActivityForResult when it opens the
	 * image picker.
	 */
	public static final int RESULT_CODE = 1001;
	/**
	 * Static, so all instances share it: init sets it to false whenever a default page URL is
	 * supplied, and nothing in this file sets it back to true.
	 */
	public static boolean isShowErrorPage = true;
	/**
	 * Intent extra keys read by loadResource, init and formatUrl; PARAM_KEYS and PARAM_VALUES hold
	 * parallel string lists of extra query parameters.
	 */
	public static final String HOME_PAGE_TITLE = "home_page_title";
	public static final String HOME_PAGE_URL = "home_page_url";
	public static final String SCREEN = "screen";
	public static final String PARAM_KEYS = "param_key";
	public static final String PARAM_VALUES = "param_values";
	public static final String PARAM_IS_SHOW_DEFAULT_PAGE = "is_show_default";
	public static final String PARAM_DEFAULT_PAGE_URL = "default_page_url";
	/**
	 * Set at the end of construction, before init runs, and cleared in dismiss.
	 */
	public static Dialog instance = null;

	private RelativeLayout rlTop = null;
	private RelativeLayout rlCenter = null;
	private RelativeLayout rlRoot = null;
	private LTWebView mWebView = null;
	private ImageView ivBack = null;
	private ImageView ivRefresh = null;
	private SDKDrawableUtil util = null;
	private TextView tvTitle = null;
	private String strPageUrl = null;
	private String strPageTitle = null;
	private CookieManager manager = null;

	/**
	 * Set by init from the extras; it ends up true only when a non-null default page URL was
	 * given.
	 */
	private boolean isLoadDefaultPage = false;
	private String defaultPage = null;

	public static final int SCORE_PAGE = 1;
	public static final int PRIZE_PAGE = 2;
	public static final int HISTORY_SCORE_PAGE=3;
	private Context mContext;
	private Intent intent;

	private static final int MSG_SHOW_TOAST = 8;

	/**
	 * Order matters: loadResource fills util, the title and the URL that setupWidgets uses, and
	 * init needs both the web view from setupWidgets and the URL from loadResource.
	 */
	public BrowserDialog(Context context, Intent intent) {
		super(context, android.R.style.Theme_Panel);
		this.mContext = context;
		this.intent = intent;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		instance = this;
		init();
	}

	protected void init() {
		util = SDKDrawableUtil.getInstance(mContext);
		CookieSyncManager.createInstance(mContext);
		manager = CookieManager.getInstance();
		// Cookies are accepted before the first loadUrl, so cookies set by the loaded pages are
		// kept.
		manager.setAcceptCookie(true);
		Bundle bundle = intent.getExtras();
		/**
		 * 请求提示页面弹窗的网页
		 */
		if (bundle != null && bundle.containsKey(PARAM_IS_SHOW_DEFAULT_PAGE)
				&& bundle.containsKey(PARAM_DEFAULT_PAGE_URL)) {
			/**
			 * 等待弹窗 true为显示等待弹窗
			 */
			isLoadDefaultPage = bundle.getBoolean(PARAM_IS_SHOW_DEFAULT_PAGE);
			/**
			 * 等待弹窗网页的url
			 */
			defaultPage = bundle.getString(PARAM_DEFAULT_PAGE_URL);

			// A flag that is present with a missing URL turns the default page off; a URL that is
			// present turns it on even if the flag extra was false.
			if (defaultPage == null) {
				isLoadDefaultPage = false;
			} else {
				// 此种情况下 不显示错误页面
				isShowErrorPage = false;
				isLoadDefaultPage = true;
			}
		}

		if (isLoadDefaultPage) {
			String url = Utils.getLocalUrl(mContext, "award.zip",
					"award/shiwu.html", true);
			if (!strPageUrl.contains("?")) {
				strPageUrl += "?flag=1";
			} else {
				strPageUrl += "&flag=1";
			}

			url += "?" + formatUrl(strPageUrl, bundle);

			mWebView.getWebView().loadUrl(url);
		} else {
			mWebView.getWebView().loadUrl(formatUrl(strPageUrl, bundle));
		}
		// Listeners are attached last, after the views exist and the first load has started.
		setFunction();
	}

	/**
	 * 如果是微博界面 改变标题 背景 返回按钮背景，否则移除头部
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		// Acts only when no title was supplied: a URL containing "weibo" brings the header in, and
		// any other URL takes it out.
		if (!checkValidate(strPageTitle)) {
			boolean flag = false;
			if (url.contains("weibo")) {
				flag = true;
			}
			if (flag) // 如果是微博界面 则刷新头部
			{
				reFreshTop();
			} else if (rlRoot != null) {
				rlRoot.removeView(rlTop);
			}
		}
	}

	/**
	 * 刷新顶部
	 */
	private void reFreshTop() {
		if (rlRoot != null) {
			// The header is removed before it is added, so it never has two parents; setupWidgets
			// never attaches rlTop itself, so this is the only place that shows it.
			rlRoot.removeView(rlTop);
			strPageTitle = Res.getString(mContext, "lab_hot_weibo");
			tvTitle.setText(strPageTitle);
			rlRoot.addView(rlTop);
			ivBack.setImageDrawable(util
					.getDrawable("assets/pic/iv_home.png"));
			// Cleared after the text is set, so checkValidate keeps failing and later setUrl calls
			// still reach their branch.
			strPageTitle = "";
			// Replaces the back button's click listener; the new one also just dismisses the
			// dialog.
			ivBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Builds the view tree in code: rlRoot holds rlCenter, which holds the web view, while rlTop
	 * carries the back, refresh and title views but is not attached here. util must already be
	 * set, because every drawable is loaded through it.
	 */
	public void setupWidgets() {
		// 头部
		tvTitle = new TextView(mContext);
		tvTitle.setText(strPageTitle);
		tvTitle.setTextSize(20);
		tvTitle.setTextColor(Color.WHITE);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(params);

		rlRoot = new RelativeLayout(mContext);
		rlRoot.setPadding(0, 0, 0, 0);
		LayoutParams gameboxParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rlRoot.setLayoutParams(gameboxParams);

		rlTop = new RelativeLayout(mContext);
		rlTop.setPadding(0, 0, 0, 0);
		// Fixed ids let rlCenter place itself with RelativeLayout rules by id: 4119 is the header
		// that the content sits below.
		rlTop.setId(4119);
		rlTop.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_browser.png"));
		LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topParams.setMargins(0, 0, 0, 0);
		rlTop.setLayoutParams(topParams);

		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(0, 0, 0, 0);
		rlCenter.setId(16396);
		LayoutParams contentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.BELOW, 4119);
		contentParams.addRule(RelativeLayout.ABOVE, 16393);
		contentParams.setMargins(0, 0, 0, 0);
		rlCenter.setLayoutParams(contentParams);

		ivBack = new ImageView(mContext);
		ivBack.setImageDrawable(util
				.getDrawable("assets/pic/draw_btn_back_bg.png"));
		LayoutParams ivBackParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivBack.setLayoutParams(ivBackParams);

		ivRefresh = new ImageView(mContext);
		ivRefresh.setImageDrawable(util
				.getDrawable("assets/pic/draw_iv_refresh.png"));
		LayoutParams ivRefreshParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivRefreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivRefresh.setLayoutParams(ivRefreshParams);

		// Matters only if setupWidgets runs again: the earlier web view stops loading before it is
		// replaced.
		if (mWebView != null) {
			mWebView.getWebView().stopLoading();
			mWebView = null;
		}

		// 中部
		mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {

			@Override
			public void onClose() {
				dismiss();
			}
		});

		LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mWebView.setLayoutParams(webParams);

		rlTop.addView(ivBack);
		rlTop.addView(ivRefresh);
		rlTop.addView(tvTitle);
		rlCenter.addView(mWebView);
		rlRoot.addView(rlCenter);
		setContentView(rlRoot);

		// Writes the display's pixel width and height into the window attributes so the panel
		// covers the screen.
		Window window = getWindow();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams param = window.getAttributes();
		param.width = dm.widthPixels;
		param.height = dm.heightPixels;
	}

	/**
	 * Must run before setupWidgets and init; both strings are null if the Intent lacks those
	 * extras.
	 */
	public void loadResource() {
		util = SDKDrawableUtil.getInstance(mContext);
		strPageTitle = intent.getStringExtra(HOME_PAGE_TITLE);
		strPageUrl = intent.getStringExtra(HOME_PAGE_URL);
	}

	private void setFunction() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The touch listeners only swap the pressed background: up, cancel, hover exit and outside
		// clear it, and every other action shows it. Returning false lets the click listeners
		// still fire.
		ivBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					ivBack.setBackgroundDrawable(null);
				} else {
					ivBack.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}

				return false;
			}
		});

		ivRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.getWebView().reload();
			}
		});

		ivRefresh.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					ivRefresh.setBackgroundDrawable(null);
				} else {
					ivRefresh.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}
				return false;
			}
		});
	}

	private String formatUrl(String url, Bundle bundle) {
		int len;
		if (!url.contains("?"))
			url += "?";

		if (bundle != null && bundle.containsKey(PARAM_KEYS)
				&& bundle.containsKey(PARAM_VALUES)) {
			ArrayList<String> keys = bundle.getStringArrayList(PARAM_KEYS);
			ArrayList<String> values = bundle.getStringArrayList(PARAM_VALUES);
			if (keys.size() > values.size())
				len = values.size();
			else
				len = keys.size();
			for (int i = 0; i < len; i++) {
				String key = keys.get(i);
				String value = values.get(i);
				url = addParam(url, key, value);
			}
		}

		url = addParam(url, "appid", String.valueOf(Global.appId)); // 应用ID
		url = addParam(url, "api", String.valueOf(Constants.api)); // sdk api
		url = addParam(url, "language", Locale.getDefault().getLanguage()); // 默认语言
		url = addParam(url, "country", Locale.getDefault().getCountry()); // 默认国家
		url = addParam(url, "channel_id", Utils.getChannelId(mContext)); // 渠道号
		url = addParam(url, "version", Utils.getVersion(mContext)); // 版本名
		url = addParam(url, "versionCode",
				String.valueOf(Utils.getVersionCode(mContext))); // 版本号

		// The token comes from the current account, else from the last login record, else it is
		// empty. With no current account a fast login also starts on a new thread without waiting,
		// so this URL still carries the older token.
		Account account = AccountAPI.getCurrentAccount();
		String token = "";
		if (account != null) {
			token = account.token.value;
		} else {
			if (AccountAPI.getLastLoginRecord(mContext) == null) {
				token = "";
			} else {
				token = AccountAPI.getLastLoginRecord(mContext).token.value;
			}

			// 快速登录
			new Thread() {
				@Override
				public void run() {
					SingleAPI.fastLogin();
				}
			}.start();
		}
		url = addParam(url, "token", token);
		return url;
	}

	/**
	 * Inserts '&' unless the URL already ends with '&' or '?': "a?" plus x=1 gives a?x=1, and
	 * adding y=2 then gives a?x=1&y=2.
	 */
	private String addParam(String url, String key, String value) {
		if (!url.endsWith("&") && !url.endsWith("?"))
			url += "&";
		url += key + "=" + value;
		return url;
	}

	/**
	 * True only for a non-null, non-empty string.
	 */
	private boolean checkValidate(String msg) {
		boolean ret = true;
		if (msg != null && !"".equals(msg))
			ret = true;
		else
			ret = false;
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			WebBackForwardList list = mWebView.getWebView()
					.copyBackForwardList();
			int cur_index = list.getCurrentIndex();
			int step = -1;
			if (list == null || list.getSize() == 0
					|| list.getCurrentItem() == null
					|| list.getCurrentItem().getUrl() == null) {
				return super.onKeyDown(keyCode, event);
			}
			try {
				String url = list.getCurrentItem().getUrl();
				// 当前为提示页面
				if (url.contains("file:///")) {
					/**
					 * 当前链表的数量小于等于2,直接关闭界面
					 */
					if (list.getSize() <= 2) {
						return super.onKeyDown(keyCode, event);
					} else {
						step = findStepShouldBack();
					}
				} else {
					// At index 0 the step stays -1 and the canGoBack check below decides. A local
					// page just before the current one is jumped over with -2: for history A, L, B
					// with B current, -2 lands on A.
					if (cur_index >= 1) {
						url = list.getItemAtIndex(cur_index - 1).getUrl();
						// 当前网页的上一个为提示页面
						if (url.contains("file:///")) {
							step = -2;
						} else {
							step = -1;
						}
					}
				}
				// A negative step is checked with canGoBackOrForward before moving. For example,
				// -2 from index 1 cannot move, so the key falls to default handling.
				if (step < 0) {
					if (!mWebView.getWebView().canGoBack()
							|| !mWebView.getWebView().canGoBackOrForward(step)) {
						return super.onKeyDown(keyCode, event);
					}

					mWebView.getWebView().goBackOrForward(step);
				} else {
					if (mWebView.getWebView().canGoBack()) {
						mWebView.getWebView().goBack();
					} else {
						return super.onKeyDown(keyCode, event);
					}
				}
				consume = true;
			} catch (Exception e) {
				Log.printStackTrace(e);
				return super.onKeyDown(keyCode, event);
			}
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	/**
	 * 找出应该返回的步数
	 * 
	 * @return
	 */
	private int findStepShouldBack() {
		int step = 0;
		WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
		int cur_index = list.getCurrentIndex();
		/**
		 * 当前网页应该跳过几个file:///开头的提示页面的数量
		 */
		for (int i = cur_index; i >= 0; i = i - 2) {
			if (list.getItemAtIndex(i).getUrl().contains("file:///")) {
				step = step - 2;
			} else {
				break;
			}
		}
		return step;
	}

	@Override
	public void dismiss() {
		if (mWebView.getWebView() != null)
			mWebView.getWebView().stopLoading();
		instance = null;
		super.dismiss();
	}
}
