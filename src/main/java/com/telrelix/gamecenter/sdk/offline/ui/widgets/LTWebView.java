package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

/**
 * SDK网页控件：开启JavaScript并挂上JavaScriptInterface(名为JS_NAME)，加载失败时显示错误页面，
 * 错误页可通过reload()重新加载失败的地址。
 */
public class LTWebView extends RelativeLayout {
	/** 网页里调用SDK的对象名 */
	public static final String JS_NAME = "gamecenter";

	public interface onPageClose {
		void onClose();
	}

	private final WebView webView;
	private final onPageClose closeListener;
	private final JavaScriptInterface jsInterface;
	private String failedUrl = null;

	public LTWebView(final Context context, onPageClose listener) {
		super(context);
		closeListener = listener;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				failedUrl = failingUrl;
				if (BrowserDialog.isShowErrorPage) {
					Utils.openWebPage(context, view, "error.zip", "error/error.html", false);
				}
			}
		});
		jsInterface = context instanceof BrowserActivity ? new JavaScriptInterface((BrowserActivity) context, this)
				: new JavaScriptInterface(context, this);
		webView.addJavascriptInterface(jsInterface, JS_NAME);
		addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getWebView() {
		return webView;
	}

	public JavaScriptInterface getJavaScriptInterface() {
		return jsInterface;
	}

	/**
	 * 关闭网页所在的界面
	 */
	public void onPageClose() {
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	/**
	 * 重新加载上次失败的地址
	 */
	public void reloadFailedUrl() {
		if (failedUrl != null) {
			webView.loadUrl(failedUrl);
		}
	}
}
