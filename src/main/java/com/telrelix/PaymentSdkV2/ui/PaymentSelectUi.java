/*
 * Shows the payment methods valid for the current charge point as a white list and hands the
 * tapped one to a payment channel. onCreate builds the view, installs the click listener and then
 * fills the list from PaymentUiDataAdapter for PaymentConfig's current charge point. A tap looks
 * up that charge point's configuration, asks PaymentManager for the channel matching the row's
 * payment type, starts the payment and closes the screen.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;

import java.util.List;

public class PaymentSelectUi extends Activity {


	private PaymentViewAdapt mPaymentAdapt = null;
	private ListView mListView = null;
	private List<PaymentListData> mPaymentList;

	/**
	 * Must run before mListView is used, because onCreate sets the click listener and adapter on
	 * it right afterwards.
	 */
	private void initUi() {
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		mListView = new ListView(this);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mainLayout.addView(mListView);
		setContentView(mainLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which initUi calls; Android rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initUi();
		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			  String cgPt = mPaymentList.get(position).getmChgpt();
			  // Returns null if the charge point is unknown, and then reading mOneCgPtReserve1
			  // throws.
			  PaymentCfgData.PaymentOneCgPt pt = PaymentConfig.getInstance().GetOneChargePtPayment(String.valueOf(cgPt));
              String curMm = pt.mOneCgPtReserve1;
   			  
   			  // The real point comes from PaymentConfig's mapping of the row's charge point; Pay
   			  // then gets it with the row's price and charge point, the reserve value and the
   			  // configured price.
   			  String realPoint = String.valueOf(PaymentConfig.getInstance().getRealPointByChargePointIndex(
			  mPaymentList.get(position).getmChgpt()));
		      PaymentManager.getInstance().getGivenPay(mPaymentList.get(position).getmPaymentType())
		      		.Pay(realPoint,mPaymentList.get(position).getmPaymentPrice(),mPaymentList.get(position).getmChgpt(),curMm,pt.mOneCgPtPrice);
			  // Closes the list as soon as Pay returns, whatever Pay's outcome.
			  finish();
			}
		});
		
		// Set after the listener is installed; that works because taps arrive only after onCreate
		// returns and the list is displayed.
		mPaymentList = PaymentUiDataAdapter.getValidpayment(PaymentConfig.getInstance().getmCurrentChgPt());

		mPaymentAdapt = new PaymentViewAdapt(PaymentSelectUi.this,
				 mPaymentList);
		mListView.setAdapter(mPaymentAdapt);
	}
}
