/*
 * Gives a web page hosted in LTWebView a set of calls into the SDK and the game. Most methods
 * forward a name and a string through SingleAPI.sendMessageToUnity, replacing null with an empty
 * string where they check for it. Others update the logged-in account through AccountBiz or
 * AccountAPI, show toasts or dialogs, or close, reload or redirect the web view. Several methods
 * cast the stored context to Activity or BrowserActivity, so those calls need the interface to be
 * built with such a context.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.URLDATA;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.ImageUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中心与js交互的接口
 * 
 * 
 */
public class JavaScriptInterface {

	private LTWebView ltWebView = null;
	/**
	 * Last title and category list parsed by showPage; they are kept between calls.
	 */
	String title = "";
	ArrayList<URLDATA> datas = null;

	private Bitmap avatar = null;
	private WebView mWebView;

	private Context mContext;

	/**
	 * Both constructors store the context and take the inner WebView from the LTWebView, which
	 * must be non-null.
	 */
	public JavaScriptInterface(Context context, LTWebView webView) {
		this.mContext = context;
		ltWebView = webView;
		this.mWebView = ltWebView.getWebView();
	}

	public JavaScriptInterface(BrowserActivity context, LTWebView webView) {
		this.mContext = context;
		ltWebView = webView;
		this.mWebView = ltWebView.getWebView();
	}

	/**
	 * 显示网页前的配置
	 * 
	 * @param strJson
	 *            包含网页的title和分类列表data的json
	 */
	public void showPage(String strJson) {
		Log.i("result", strJson);

		try {
			// A missing "title" keeps the previous title, and a missing "data" keeps the previous
			// list, which is null until one arrives. Malformed JSON is logged and setData is
			// skipped; otherwise the context must be a BrowserActivity for the cast. For example,
			// {"title":"T","data":[{}]} passes T and a one-item list of URLDATA.
			JSONObject jsonObject = new JSONObject(strJson);

			if (jsonObject.has("title"))
				title = jsonObject.getString("title");

			if (jsonObject.has("data")) {
				JSONArray data = jsonObject.getJSONArray("data");
				datas = new ArrayList<URLDATA>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject object = data.getJSONObject(i);
					URLDATA mUrldata = new URLDATA(object);
					datas.add(mUrldata);
				}
			}

			((BrowserActivity) mContext).setData(title, datas);

		} catch (JSONException e) {
			Log.i("debug", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param password
	 *            新密码
	 */
	public void modifyPassword(String password) {

		// Does nothing when Global.curAccount is null; the change is keyed by the current
		// username.
		AccountBiz accountBiz = new AccountBiz(mContext);
		Account account = Global.curAccount;
		if (account != null) {
			accountBiz.updatePassword(password, account.username);
		}
	}

	/**
	 * 修改用户名
	 * 
	 * @param newUsername
	 *            新用户名
	 */
	public void modifyUsername(String newUsername) {
		Log.i("newUsername", newUsername);
		// As in modifyPassword, the update is skipped when there is no current account.
		AccountBiz accountBiz = new AccountBiz(mContext);
		Account account = Global.curAccount;
		if (account != null) {
			accountBiz.updateUsername(newUsername, account.username);
		}
	}

	/**
	 * 修改用户信息成功
	 */
	public void onEditUserInfoSuccess(String type) {
		SingleAPI.sendMessageToUnity("EditUserInfoCallback", type);
	}

	/**
	 * 返回游戏
	 */
	public void backToHome() {
		((Activity) mContext).finish();
	}

	/**
	 * 测试调用方式
	 */
	public void helloWorld() {
		Toast.makeText(mContext, "hello", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 弹出SDK提示
	 * 
	 * @param msg
	 *            提示消息
	 */
	public void showMsg(String msg) {
		SDKGameboxToast.getInstance(mContext).show(msg);
	}

	public void updateNickname(String nickname) {
		Log.i("updateNickname", nickname);
		// Also passes the stored password along with the current username.
		AccountBiz accountBiz = new AccountBiz(mContext);
		Account account = Global.curAccount;
		if (account != null) {
			accountBiz.updateNickname(nickname, account.username,
					account.password);
		}
	}

	public void showDialog(String message) {
		SdkAPI.showDialog(message);
	}

	/**
	 * 上传头像
	 * 
	 * @param file
	 */
	public void updateAvatar(File file) {
		// Reads AccountAPI.getCurrentAccount rather than Global.curAccount; nothing is uploaded
		// when it returns null.
		Account account = AccountAPI.getCurrentAccount();
		if (account != null) {
			String uid = account.username;
			AccountAPI.updateCustomAvatart(mContext, uid, file);
		}
	}

	/**
	 * 打开选择头像界面
	 */
	public void showSelectAvatar() {
		// Uses BrowserDialog.RESULT_CODE (1001), so the Activity's onActivityResult receives the
		// picked image under that code.
		selectAvatar(BrowserDialog.RESULT_CODE);
	}

	/**
	 * 跳到应用选择界面
	 */
	private void selectAvatar(int requestCode) {
		// Asks for any image type through ACTION_GET_CONTENT; mContext must be an Activity.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	/**
	 * 分享成功
	 */
	public void shareSuccess() {
		// Reports code 1 before it closes the page and shows the success toast.
		SingleAPI.sendCommitResult(1, "success");
		closePage();
		showMsg(Res.getString(mContext, "lab_share_success"));

	}

	public void shareFailed() {
		// The failure code depends on connectivity of the game context: -3 with a network, -1
		// without one.
		if (SysCaller.isNetWorking(Global.gameContext)) {
			SingleAPI.sendCommitResult(-3, "failed");
		} else {
			SingleAPI.sendCommitResult(-1, "failed");
		}
		showMsg(Res.getString(mContext, "lab_share_failed"));
	}

	public void closePage() {
		// Does nothing when ltWebView is null; close() calls this method.
		if (ltWebView != null) {
			ltWebView.onPageClose();
		}
	}

	public void close() {
		closePage();
	}

	/**
	 * 底层返回给Unity账户的金币金额
	 * 
	 * @param money
	 */
	public void addMoney(String money) {
		SingleAPI.sendMessageToUnity("AddCoinAndCostTicket", money);
	}

	/**
	 * 通知Unity发放奖励
	 * 
	 * @param list
	 */
	public void giveUserReward(String list) {
		SingleAPI.sendMessageToUnity("giveUserReward", list);
	}

	/**
	 * 通知Unity扣除物品
	 * 
	 * @param list
	 */
	public void reduceUserItems(String list) {
		SingleAPI.sendMessageToUnity("reduceUserItems", list);
	}

	// ============我的宝贝
	public void myGoods() {
		SingleAPI.sendMessageToUnity("myGoodsT", "");
	}

	// ===============跳转QQ
	public void openQQT() {
		SdkAPI.openQQT(null);
	}

	// =============跳转关卡
	public void startChallenge(String msg) {
		// A null message becomes an empty string, as in the forwarders that follow.
		SingleAPI.sendMessageToUnity("StartChallenge", msg != null ? msg : "");
	}

	// ===============通知Unity开始充值
	public void startCharge(String msg) {
		SingleAPI.sendMessageToUnity("StartCharge", msg != null ? msg : "");
	}

	// ===============通知Unity开始普通关卡
	public void startNormalLevel(String msg) {
		SingleAPI.sendMessageToUnity("StartNormalLevel", msg != null ? msg : "");
	}

	public void startPromotActivity(String msg) {
		SingleAPI.sendMessageToUnity("StartPromotActivity", msg != null ? msg : "");
	}

	/**
	 * 添加物品
	 * 
	 * @param stringItemList
	 */
	public void addItem(String stringItemList) {
		SingleAPI.sendMessageToUnity("AddItem",
				stringItemList != null ? stringItemList : "");
	}

	/**
	 * 加钻石
	 * 
	 * @param msg
	 */
	public void AddDidmond(String msg) {
		SingleAPI
				.sendMessageToUnity("AddDidmond", msg != null ? msg : "");
	}

	/**
	 * 重载当前页 只属于错误页面的时候使用
	 */
	public void reload() {
		// Retries the URL that failed, through LTWebView.
		ltWebView.reloadFailedUrl();
	}

	/**
	 * 打开Gamebox跳转任意页面
	 * 
	 * @param url
	 */
	public void showGamebox(String url) {
		SingleAPI.showGamebox(mContext, url);
	}

	/**
	 * 跳转错误页面
	 */
	public void showErrorPage() {
		// Opens the local error page from error.zip in this WebView.
		Utils.openWebPage(mContext, mWebView, "error.zip", "error/error.html",
				false);
	}

	/**
	 * 前端回调区 一个统一的调用方法，前端通过名称 给unity回调消息
	 */
	public void callback(String name, String message) {
		// Generic forwarder: the page chooses the message name itself.
		SingleAPI.sendMessageToUnity(name, message != null ? message : "");
	}

	/**
	 * Works on a new thread. It writes the bitmap, scaled to 96x96, as a timestamped PNG under
	 * PathConfig.PATH_AVATAR and uploads it for the current user. It then reports url and data
	 * from the response body to the listener on that worker thread; success means a non-null
	 * result with head.status above 0.
	 */
	public void upload(Bitmap bitmap, OnResultListener listener) {
		this.avatar = bitmap;
		new Thread() {
			@Override
			public void run() {
				File file = null;
				try {
					file = new File(PathConfig.PATH_AVATAR + "/"
							+ System.currentTimeMillis() + ".png");
					// Creates the avatar directory on first use.
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}

					FileOutputStream fos = new FileOutputStream(file);
					avatar = ImageUtil.zoomBitmap(avatar, 96, 96);
					avatar.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();

					Protocol<HashMap<String, String>> result = AccountAPI
							.uploadAvatarFromWeb(mContext, AccountAPI
									.getCurrentAccount().username, file);
					String url = null;
					String data = null;

					if (result != null && result.body != null) {
						if (result.body.containsKey("url"))
							url = result.body.get("url");
						if (result.body.containsKey("data"))
							data = result.body.get("data");
					}

					if (listener != null) {
						if (result != null && result.head.status > 0) {
							listener.onSuccess(url, data);
						} else {
							listener.onFailed(url, data);
						}
					}

				} catch (Exception e) {
					// Any exception, including one from a missing current account, reports
					// onFailed(null, null).
					if (listener != null)
						listener.onFailed(null, null);
					return;
				} finally {
					// Runs on every path: the bitmap is recycled and the temporary file is
					// deleted, so neither can be used after the call.
					if (avatar != null && !avatar.isRecycled())
						avatar.recycle();

					if (file != null)
						file.delete();
				}

			}
		}.start();
	}

	/**
	 * 判断应用是否已安装
	 * 
	 * @param pkgName
	 * @return
	 */
	public String isInstall(String pkgName) {
		// Returns the string "1" or "0"; an exception from the check also yields "0".
		String result = "0";
		try {
			boolean flag = SysCaller.isInstall(mContext, pkgName);
			result = flag ? "1" : "0";
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 下载并安装/下载并运行
	 * 
	 * @param pkgname
	 * @param url
	 * @param type
	 */
	public void downloadPkg(String pkgname, String url, String type) {
		// Passes the three values straight to SdkAPI.downLoadAndInstall.
		SdkAPI.downLoadAndInstall(pkgname, url, type);
	}

}
