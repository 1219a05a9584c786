/*
 * Base dialog for message pop-ups: the constructor sets up a dimmed, title-less panel window and
 * records the screen's short side, long side and density ratio. The adapter methods use those
 * values to scale sizes designed for a 480×800 portrait layout. Subclasses assign ivBg and call
 * setIvBg. It shows a bundled drawable at once and, when a matching image file already exists on
 * local storage, loads that image on a worker thread and hands it to a handler that swaps it in.
 * getPackage and showToast are helpers for subclasses.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;

/**
 * 各种弹出框的基类
 * 
 * 
 */
public class SDKBaseAlertMsgDialog extends Dialog{

	/**竖屏*/
	protected static final int VERTICAL=0;
	/**横屏*/
	protected static final int HRIZON=1;
	protected static final int RL=-1;
	protected static final int RW=-2;

	/** 邀请游戏弹出框图片默认URL前缀 */
	protected static final String INVITE_GAME_PIC_DEFAULT_PRE = "invite_game";
	/** 消息通知弹出框图片默认URL前缀 */
	protected static final String NOTICE_PIC_DEFAULT_PRE = "notice";
	/** 推荐游戏弹出框图片默认URL前缀 */
	protected static final String RECOMMEND_PIC_DEFAULT_PRE = "recommend";
	/**引导弹出框图片默认URL前缀*/
	protected static final String GUIDE_PIC_DEFAULT_PRE = "guide";
	
	/**类型-标题*/
	protected static final int TYPE_TITLE=1;
	/**类型-左上角标识*/
	protected static final int TYPE_FLAG=2;
	/**类型-内容背景*/
	protected static final int TYPE_CONTENT=3;
	/**类型-按钮*/
	protected static final int TYPE_BUTTON=4;
	
	/**
	 * Base sizes in pixels on a 480-wide, 800-tall screen, used by the typed
	 * adapterPicW/adapterPicH on narrow screens; in this class only the button pair (125×50) holds
	 * a set size, the rest stay -1.
	 */
	protected static int TITLE_W=-1,TITLE_H=-1,
			FLAG_W=-1,FLAG_H=-1,
			CONTENT_W=-1,CONTENT_H=-1,
			BUTTON_W=125,BUTTON_H=50;
	

	
	//消息-图片处理加载完成
	private static final int MSG_FLAG_LOAD_FINISH = 3;

	/** 上下文对象 */
	protected Context mContext = null;
	/** drawable工具类对象 */
	protected SDKDrawableUtil util = null;
		
	/**屏幕方向*/
	protected int orientation = HRIZON;
	/** 屏幕宽 */
	protected int width = RL;
	/** 屏幕高 */
	protected int H = RL;
	/** 屏幕参数对象 */
	protected DisplayMetrics dm = null;
	/** 对话框背景图片对象 */
	protected ImageView ivBg = null;
	/** 对话框背景图片顶部与对话框顶部间距 */
	protected int marT = 0;
	/** 对话框背景图片与对话框左（右）侧间距 */
	protected int marL = 0;
	
	/**屏幕密度相对于240dpi的比例*/
	private float rad=1;
	/**屏幕短边长度*/
	private int minW=-1;
	/**对话框背景图片高度*/
	protected int bgH = RL;
	/**对话框背景图片宽度*/
	protected int bgW = RL;
	/**标题宽度*/
	protected int titleW=RL;
	/**标题高度*/
	protected int titleH=RL;
	/**标识宽度*/
	protected int flagW=RL;
	/**标识高度*/
	protected int flagH=RL;
	
	
	/** 显示背景图片的handler */
	private Handler handler = new Handler() {
		
		// The Handler is created without an explicit looper during construction, so this runs on
		// the constructing thread's looper; that is how the bitmap loaded on setIvBg's worker
		// thread reaches ivBg.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_FLAG_LOAD_FINISH:
				ivBg.setImageBitmap((Bitmap) msg.obj);
				break;
			default:
				break;

			}
		};

	};

	/**
	 * 设置对话框背景
	 * 
	 * @param namePre
	 *            图片名前缀
	 * @param defaultIvBgId
	 *            默认背景图片
	 */
	protected void setIvBg(final String namePre, String defaultIvBgId) {
		// The bundled drawable is set synchronously so the dialog never waits on the file check or
		// the load; ivBg must already be assigned by the subclass, or this line throws
		// NullPointerException.
		ivBg.setImageDrawable(util.getDrawable(defaultIvBgId));
		// Only an image whose file already exists locally is loaded; otherwise the default
		// background stays.
		if (hasFlagBg(namePre)) {
			new Thread() {
				public void run() {
					Bitmap bitmap = getFlagBitmap(namePre);
					// A null bitmap sends no message, leaving the default background in place.
					if (bitmap != null) {
						Message msg = new Message();
						msg.obj = bitmap;
						msg.what = MSG_FLAG_LOAD_FINISH;
						handler.sendMessage(msg);
					}
				};
			}.start();
		}
	}
	
	/**
	 * 设置标志背景
	 * @param namePre
	 * @param draw
	 */
	protected void setIvBg(String namePre,Drawable draw){
		ivBg.setImageDrawable(draw);
	}
	
	/***
	 * 设置相对于480*800的宽度
	 * @param w
	 * @return
	 */
	protected int adapterWidth(int w){
		int width_tem=-1;
		// On screens whose short side is at least 480 px, the value is scaled by density alone (w
		// × densityDpi/240, e.g. 100 at 480 dpi becomes 200). On narrower screens it is scaled by
		// the short side against 480, e.g. 100 on a 360-px side becomes 75.
		if (minW>=480) {
			width_tem=(int)(w*rad);
		}else{
			width_tem=(int) (width*1.0/480*w);
		}
		return width_tem;
		
	}
	
	/**
	 * 设置图片合适的宽度
	 * @param w
	 * @param type
	 * @return
	 */
	protected int adapterPicW(int w,int type){
		int w_tem=-1,w_new=-1;
		// A non-positive w also takes the density branch and is only multiplied by rad, e.g. -1 at
		// rad 1.5 truncates to -1.
		if (minW>=480||w<=0) {
			w_new=(int)(w*rad);
		}else{
			// On narrow screens the passed w is ignored and the type's base width is used instead;
			// e.g. TYPE_BUTTON on a 360-px short side gives 125/480×360 = 93.75, truncated to 93.
			switch (type) {
				case TYPE_TITLE:w_tem=TITLE_W;									
					break;
				case TYPE_FLAG:w_tem=FLAG_W;
					break;
				case TYPE_CONTENT:w_tem=CONTENT_W;
					break;
				case TYPE_BUTTON:w_tem=BUTTON_W;
					break;
			}
			w_new=(int) (w_tem*1.0/480*width);
		}
		return w_new;
	}
	
	/**
	 * 设置图片合适的高度
	 * @param h
	 * @param type
	 * @return
	 */
	protected int adapterPicH(int h,int type){
		int h_tem=-1,h_new=-1;
		if (minW>=480||h<=0) {
			h_new=(int)(h*rad);
		}else{
			switch (type) {
			case TYPE_TITLE:h_tem=TITLE_H;									
				break;
			case TYPE_FLAG:h_tem=FLAG_H;
				break;
			case TYPE_CONTENT:h_tem=CONTENT_H;
				break;
			case TYPE_BUTTON:h_tem=BUTTON_H;
				break;
			}
		// Heights scale against 800 and the long side H, e.g. TYPE_BUTTON with H = 640 gives
		// 50/800×640 = 40.
		h_new=(int) (h_tem*1.0/800*H);
		}
		return h_new;
	}
	
	
	/**
	 * 设置图片宽度
	 * @param w
	 * @return
	 */
	protected int adapterPicW(int w){
		int w_tem=-1;
		if (minW>=480||w<=0) {
			w_tem=(int)(w*rad);
		}else{
			// Unlike the typed overload, this scales the caller's own w, e.g. 200 on a 360-px
			// short side gives 150.
			w_tem=(int) (w*1.0/480*width);
		}
		return w_tem;
	}
	
	/**
	 * 设置图片高度
	 * @param h
	 * @return
	 */
	protected int adapterPicH(int h){
		int h_tem=-1;
		if (minW>=480||h<=0) {
			h_tem=(int)(h*rad);
		}else{
			// Scales by the long side against 800, e.g. 100 with H = 1280 gives 160.
			h_tem=(int) (h*1.0/800*H);
		}
		return h_tem;
		
	}
	
	

	/**
	 * 显示消息提示
	 */
	protected void showToast(String msg) {
		SDKGameboxToast.getInstance(mContext).show(msg);
	}

	/**
	 * 判断是否安装某应用
	 * 
	 * @param context
	 * @param packagename
	 * @return
	 */
	protected boolean getPackage(Context context, String packagename) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		// Every failure counts as not installed: a missing package (NameNotFoundException), any
		// other Exception, or even an Error.
		try {
			info = manager.getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			return false;
		} catch (Error error) {
			return false;
		}

	}

	

	/**
	 * 对话框显示
	 * 
	 * @param context
	 */
	public SDKBaseAlertMsgDialog(Context context) {
		// Theme_Panel gives a frameless window. requestFeature must run before any content view is
		// set, which is why it is called here in the constructor.
		super(context,android.R.style.Theme_Panel);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// Half-strength dim; it only takes effect once FLAG_DIM_BEHIND is added below.
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		this.mContext = context;
		this.util = SDKDrawableUtil.getInstance(mContext);
		
		//init window metrics, start
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		
		// Whatever the current rotation, width and minW take the shorter side and H the longer, so
		// the 480/800 scaling always treats the screen as portrait; e.g. 1920×1080 gives width
		// 1080 and H 1920.
		if (dm.widthPixels>dm.heightPixels) {
			width=dm.heightPixels;
			H=dm.widthPixels;
			orientation=VERTICAL;
			minW=dm.heightPixels;
		}else{
			width=dm.widthPixels;
			H=dm.heightPixels;
			orientation=VERTICAL;
			minW=dm.widthPixels;
		}
		// Density ratio against 240 dpi, e.g. 320 dpi gives about 1.33.
		rad=dm.densityDpi*1.0f/240;
		//init window metrics, end
		
	}
	
	/**
	 * 按照默认规则，判断是否存在namePre_version.png flag图标
	 * @param namePre
	 * @return
	 */
	protected boolean hasFlagBg(String namePre){
		boolean isExist=false;
		String cusAvatarPath=Constants.PATH_APP_ICON;
		// Joins the prefix and the configured version, e.g. prefix notice gives notice_ + version
		// + .png.
		String fileName = namePre+"_"+BaseConfig.dialog_flag_bg_url_root_version+".png";
		String path=null;
		// The base folder is on external storage when Tools reports an SD card, otherwise under
		// the app's private data directory.
		if (Tools.hasSdCard(mContext)) {
			path=Environment.getExternalStorageDirectory().getPath()+File.separator+cusAvatarPath;
		}else {
			path="/data/data/"+mContext.getPackageName()+File.separator+cusAvatarPath;
			
		}
		// The local file name is derived by FileUtil from the full download URL, not taken from
		// fileName directly.
		path=path+FileUtil.getFileNameFromDownloadUrl(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+fileName);
		File file=new File(path);
		// Only existence is checked, not size or contents.
		if(file.exists()){
			isExist=true;
		}
		return isExist;
	}
	
	/**
	 * 联网加载图片
	 * @param namePre
	 * @return
	 */
	protected Bitmap getFlagBitmap(String namePre){
		// Builds the same URL as hasFlagBg and fetches it with a new ImageDownloader on setIvBg's
		// worker thread; setIvBg treats a null result as no image.
		String fileName = namePre+"_"+BaseConfig.dialog_flag_bg_url_root_version+".png";
		Bitmap bitmap=null;
		ImageDownloader downloder = new ImageDownloader(mContext);
		bitmap = downloder.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+fileName);
		return bitmap;
		
	}

	
}
