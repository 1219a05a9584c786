package com.telrelix.PaymentSdkV2.Logic;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton holding the payment config read from the assets (JSON, like the logo and
 * more-games configs) and the charge point being paid. It is not synchronized.
 */
public class PaymentConfig {
	private static final String TAG = "PaymentConfig";
	private static PaymentConfig mInstance;
	private PaymentCfgData paymentCfgData;
	private String mCurrentChgPt;
	private boolean postData;

	private PaymentConfig() {
	}

	public static PaymentConfig getInstance() {
		if (mInstance == null) {
			mInstance = new PaymentConfig();
		}
		return mInstance;
	}

	/**
	 * Every key is required; a missing one makes the whole config null.
	 */
	public boolean loadConfigFile(String fileName, Activity activity) {
		PaymentConst.init();
		// The config is cleared before parsing, so after a failed load getPaymentCfgData() returns
		// null, not the old config.
		paymentCfgData = null;
		try {
			InputStream is = activity.getAssets().open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			// trim drops surrounding whitespace before parsing.
			JSONObject root = new JSONObject(new String(buffer, "UTF-8").trim());
			PaymentCfgData data = new PaymentCfgData();
			data.setVersion(root.getString("version"));

			Map<String, String[]> gameInfos = new TreeMap<String, String[]>();
			JSONObject gameInfoJson = root.getJSONObject("game_info");
			for (java.util.Iterator<String> it = gameInfoJson.keys(); it.hasNext();) {
				String gameId = it.next();
				JSONArray values = gameInfoJson.getJSONArray(gameId);
				String[] info = new String[values.length()];
				for (int i = 0; i < info.length; i++) {
					info[i] = values.getString(i);
				}
				gameInfos.put(gameId, info);
			}
			data.setGameInfos(gameInfos);

			Map<String, PaymentCfgData.PaymentType> types = new TreeMap<String, PaymentCfgData.PaymentType>();
			// Types are read as payment_type1 to payment_typeN. A gap in the numbering fails the
			// whole load.
			for (int i = 1; i <= root.getInt("payment_type_num"); i++) {
				JSONObject typeJson = root.getJSONObject("payment_type" + i);
				PaymentCfgData.PaymentType type = new PaymentCfgData.PaymentType();
				type.type = typeJson.getString("type");
				type.name = typeJson.getString("name");
				type.init1 = typeJson.getString("init1");
				type.init2 = typeJson.getString("init2");
				// A later entry with the same type number replaces an earlier one.
				types.put(type.type, type);
			}
			data.setPaymentTypes(types);

			Map<String, PaymentCfgData.PaymentOneCgPt> points = new TreeMap<String, PaymentCfgData.PaymentOneCgPt>();
			for (int i = 1; i <= root.getInt("charge_point_num"); i++) {
				JSONObject ptJson = root.getJSONObject("charge_point" + i);
				PaymentCfgData.PaymentOneCgPt pt = new PaymentCfgData.PaymentOneCgPt();
				pt.mOneCgPtReal = ptJson.getString("cur_point_real");
				pt.mOneCgPtPrice = ptJson.getString("cur_point_price");
				pt.mOneCgPtReserve1 = ptJson.getString("cur_point_reserve1");
				pt.mOneCgPtUseableTypeNum = ptJson.getString("cur_point_charge_type_num");
				Map<String, PaymentCfgData.PaymentOneCgPt.PaymentOneCgPtUseable> useables = new TreeMap<String, PaymentCfgData.PaymentOneCgPt.PaymentOneCgPtUseable>();
				// A count of 0 leaves the map empty. A count that is not a number throws and ends
				// the load.
				for (int j = 1; j <= Integer.parseInt(pt.mOneCgPtUseableTypeNum); j++) {
					JSONObject useJson = ptJson.getJSONObject("cur_point_charge_type" + j);
					PaymentCfgData.PaymentOneCgPt.PaymentOneCgPtUseable use = new PaymentCfgData.PaymentOneCgPt.PaymentOneCgPtUseable();
					use.setmOneCgPtUseableType(useJson.getString("type"));
					use.setmOneCgPtUseablePrice(useJson.getString("price"));
					// The TreeMap sorts these keys as text, so "cur_point_charge_type10" comes
					// before "cur_point_charge_type2".
					useables.put("cur_point_charge_type" + j, use);
				}
				pt.setMmOneCgPtUseables(useables);
				// Charge points are keyed by cur_point_index, not by their position N. If an index
				// repeats, the last entry wins.
				points.put(ptJson.getString("cur_point_index"), pt);
			}
			data.setChargePoints(points);
			// The config is assigned only after every part has parsed, so a partly read config is
			// never visible.
			paymentCfgData = data;
			return true;
		} catch (Exception e) {
			Log.e(TAG, "can not read payment config");
			e.printStackTrace();
			return false;
		}
	}

	public PaymentCfgData getPaymentCfgData() {
		return paymentCfgData;
	}

	/**
	 * Null for an unknown charge point.
	 */
	public PaymentCfgData.PaymentOneCgPt GetOneChargePtPayment(String chgPt) {
		// This requires a loaded config, since paymentCfgData is null before one loads.
		return paymentCfgData.getChargePoints().get(chgPt);
	}

	public String getRealPointByChargePointIndex(String chgPt) {
		// The charge point must be known, because an unknown one gives null from the lookup.
		return GetOneChargePtPayment(chgPt).mOneCgPtReal;
	}

	public String getChargeNameByChargeType(String type) {
		PaymentCfgData.PaymentType paymentType = paymentCfgData.getPaymentTypes().get(type);
		// An unknown type gives "" rather than null.
		return paymentType == null ? "" : paymentType.name;
	}

	public String[] getGameInfo(String gameId) {
		return paymentCfgData.getGameInfos().get(gameId);
	}

	public String getmCurrentChgPt() {
		return mCurrentChgPt;
	}

	public void setmCurrentChgPt(String chgPt) {
		this.mCurrentChgPt = chgPt;
	}

	/**
	 * Set by the SMS purchase screens: true after the series was sent, false on failure or cancel.
	 */
	public void setPostData(boolean postData) {
		this.postData = postData;
	}
}
