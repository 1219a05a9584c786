package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.models.URLDATA;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;

/**
 * 游戏中心网页界面：读取SingleAPI.openUrl放入的参数（与BrowserDialog相同的键），显示网页，
 * 网页通过JavaScriptInterface设置标题和分类标签、选择头像。
 */
public class BrowserActivity extends Activity {
	private LTWebView mWebView = null;
	private TextView tvTitle = null;
	private LinearLayout llTabs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// Only the exact value "full_screen" hides the status bar.
		if ("full_screen".equals(intent.getStringExtra(BrowserDialog.SCREEN))) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		tvTitle = new TextView(this);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
		tvTitle.setPadding(10, 10, 10, 10);
		tvTitle.setText(intent.getStringExtra(BrowserDialog.HOME_PAGE_TITLE));
		root.addView(tvTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		llTabs = new LinearLayout(this);
		llTabs.setVisibility(View.GONE);
		root.addView(llTabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// When the page closes itself, the activity finishes.
		mWebView = new LTWebView(this, new LTWebView.onPageClose() {
			@Override
			public void onClose() {
				finish();
			}
		});
		// Height 0 with weight 1 lets the web view fill the space that the title and tabs leave.
		root.addView(mWebView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		mWebView.getWebView().loadUrl(getPageUrl(intent));
	}

	/**
	 * The home page with its params and the SDK params; with a default page, the bundled award page
	 * comes first and gets the remote address as its query.
	 */
	private String getPageUrl(Intent intent) {
		String url = intent.getStringExtra(BrowserDialog.HOME_PAGE_URL);
		String defaultPage = intent.getStringExtra(BrowserDialog.PARAM_DEFAULT_PAGE_URL);
		// The default page is used only when it is requested and an address is given.
		boolean showDefault = intent.getBooleanExtra(BrowserDialog.PARAM_IS_SHOW_DEFAULT_PAGE, false) && defaultPage != null;
		if (showDefault) {
			BrowserDialog.isShowErrorPage = false;
			// Appends with "?" or "&" depending on whether a query already exists. Example:
			// "a?x=1" becomes "a?x=1&flag=1".
			url += url.contains("?") ? "&flag=1" : "?flag=1";
		}
		ArrayList<String> keys = intent.getStringArrayListExtra(BrowserDialog.PARAM_KEYS);
		ArrayList<String> values = intent.getStringArrayListExtra(BrowserDialog.PARAM_VALUES);
		if (keys != null && values != null) {
			// Keys and values pair by index. Extra entries in the longer list are dropped.
			for (int i = 0; i < Math.min(keys.size(), values.size()); i++) {
				url += (url.contains("?") ? "&" : "?") + keys.get(i) + "=" + values.get(i);
			}
		}
		url = Utils.formatUrl(url);
		if (showDefault) {
			// The formatted remote address becomes the whole query of the local award page:
			// "<local page>?<remote url>".
			url = Utils.getLocalUrl(this, "award.zip", defaultPage, true) + "?" + url;
		}
		return url;
	}

	/**
	 * 网页设置标题和分类标签；点击标签打开它的地址
	 */
	public void setData(final String title, final ArrayList<URLDATA> datas) {
		// Views are changed through runOnUiThread, because the page's script does not call this on
		// the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tvTitle.setText(title);
				// Old tabs are removed first, so repeated calls replace the row instead of adding
				// to it.
				llTabs.removeAllViews();
				if (datas != null) {
					for (final URLDATA data : datas) {
						Button tab = new Button(BrowserActivity.this);
						tab.setText(data.name);
						tab.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mWebView.getWebView().loadUrl(Utils.formatUrl(data.url));
							}
						});
						// Equal weights split the row width evenly between the tabs.
						llTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
					}
				}
				// The tab row is shown only when there is at least one tab.
				llTabs.setVisibility(datas != null && !datas.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * 选择的头像上传后刷新网页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, cancelled picks and empty results.
		if (requestCode != BrowserDialog.RESULT_CODE || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			mWebView.getJavaScriptInterface().upload(bitmap, new OnResultListener() {
				@Override
				public void onSuccess(String url, String data) {
					// upload reports on a worker thread, so the reload is posted to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mWebView.getWebView().reload();
						}
					});
				}

				@Override
				public void onFailed(String url, String data) {
					SDKGameboxToast.getInstance(BrowserActivity.this).show(Res.getString(BrowserActivity.this, "connect_fail"));
				}
			});
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history first, and leaves the activity only when there is no
		// page to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getWebView().canGoBack()) {
			mWebView.getWebView().goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
