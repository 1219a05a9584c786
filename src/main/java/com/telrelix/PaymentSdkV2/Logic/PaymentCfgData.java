package com.telrelix.PaymentSdkV2.Logic;

import java.util.Map;

/**
 * 支付配置数据：游戏信息、支付方式（类型号、名称、初始化参数）和计费点
 */
public class PaymentCfgData {
	private String version;
	/**
	 * Each game id maps to the values of its JSON array, in order.
	 */
	private Map<String, String[]> gameInfos;
	/**
	 * This is keyed by the type number as text, the same key PaymentManager looks up.
	 */
	private Map<String, PaymentType> paymentTypes;
	/**
	 * This is keyed by cur_point_index, the charge point that the game passes to pay.
	 */
	private Map<String, PaymentOneCgPt> chargePoints;

	public String getVersion() {		return version;	}
	public Map<String, String[]> getGameInfos() {		return gameInfos;	}
	public Map<String, PaymentType> getPaymentTypes() {		return paymentTypes;	}
	public Map<String, PaymentOneCgPt> getChargePoints() {		return chargePoints;	}
	public void setVersion(String version) {		this.version = version;	}
	public void setGameInfos(Map<String, String[]> gameInfos) {		this.gameInfos = gameInfos;	}
	public void setPaymentTypes(Map<String, PaymentType> paymentTypes) {		this.paymentTypes = paymentTypes;	}
	public void setChargePoints(Map<String, PaymentOneCgPt> chargePoints) {		this.chargePoints = chargePoints;	}

	/**
	 * 一种支付方式：PaymentConst中的类型号、显示名称和适配器initPay的两个参数
	 */
	public static class PaymentType {
		public String type;
		public String name;
		public String init1;
		public String init2;
	}

	/**
	 * 一个计费点：真实计费点、价格、保留字段1，以及可用的支付方式
	 * （键为"cur_point_charge_type1".."cur_point_charge_typeN"）
	 */
	public static class PaymentOneCgPt {
		public String mOneCgPtReal;
		public String mOneCgPtPrice;
		public String mOneCgPtReserve1;
		/**
		 * The count is kept as text and parsed with Integer.parseInt, so it must be a decimal
		 * number.
		 */
		public String mOneCgPtUseableTypeNum;
		/**
		 * Keys run from cur_point_charge_type1 up to the count. PaymentJoy reads the first key
		 * directly.
		 */
		private Map<String, PaymentOneCgPtUseable> mmOneCgPtUseables;

		public Map<String, PaymentOneCgPtUseable> getMmOneCgPtUseables() {		return mmOneCgPtUseables;	}
		public void setMmOneCgPtUseables(Map<String, PaymentOneCgPtUseable> mmOneCgPtUseables) {		this.mmOneCgPtUseables = mmOneCgPtUseables;	}

		/**
		 * 可用的支付方式：类型号与该方式的计费信息
		 */
		public static class PaymentOneCgPtUseable {
			private String mOneCgPtUseableType;
			private String mOneCgPtUseablePrice;

			public String getmOneCgPtUseableType() {		return mOneCgPtUseableType;	}
			public String getmOneCgPtUseablePrice() {		return mOneCgPtUseablePrice;	}
			public void setmOneCgPtUseableType(String type) {		this.mOneCgPtUseableType = type;	}
			public void setmOneCgPtUseablePrice(String price) {		this.mOneCgPtUseablePrice = price;	}
		}
	}
}
