// Stand-in for the Qihoo 360 pay SDK's pay-centre screen (the vendor jar can't be had here): a plain
// Activity, named by the intent that Matrix.invokeActivity takes.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
