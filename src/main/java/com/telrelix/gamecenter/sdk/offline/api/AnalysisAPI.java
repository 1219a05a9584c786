package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AnalysisThread;
import com.telrelix.gamecenter.sdk.offline.biz.ConfigBiz;
import com.telrelix.gamecenter.sdk.offline.biz.EventManager;
import com.telrelix.gamecenter.sdk.offline.models.Event;

/**
 * <p>
 * 类功能描述：该类提供了SDK数据统计相关开发接口
 * </p>
 */
public class AnalysisAPI {
	/**
	 * Created only when the loaded config enables log sending.
	 */
	private static AnalysisThread thread;

	/**
	 * <p>
	 * SDK数据统计初始化,会向服务器请求配置信息
	 * </p>
	 */
	public static synchronized void init() {
		// Without a config (network and jar loading both failed) it returns; a later init tries
		// again.
		while (true) {
			ConfigBiz biz = new ConfigBiz(Global.gameContext);
			// Checked inside the loop so a second init call returns at once once config exists.
			if (Global.config != null) {
				return;
			}
			Global.config = biz.loadConfig();
			if (Global.config == null) {
				return;
			}

			Global.hasReady = true;
			if (Global.config.isSendLog) {
				thread = new AnalysisThread();
				thread.start();
				// Replays events cached before config existed; must run after Global.config is set
				// or they would be cached again.
				EventManager.getInstance().flushSend();
			}
			return;
		}
	}

	/**
	 * <p>
	 * 写入数据统计日志
	 * </p>
	 * 
	 * @param event
	 *            Event对象
	 */
	public static synchronized void writeEvent(Event event) {
		EventManager.getInstance().writeEvent(event);
	}
}
