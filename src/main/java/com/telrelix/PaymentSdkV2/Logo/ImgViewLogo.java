/*
 * Plays a sequence of full-screen splash images over the given activity, one per configured entry
 * in the inherited logos map. showLoge adds a centred layout on top of the activity's content, and
 * show() puts the current image in it, sets the background colour, advances logoIndex and posts a
 * delayed message. When that message arrives, the handler removes the previous image and shows the
 * next one, or hides the layout once all entries have been shown. Each image is read as a
 * classpath resource named by its logo_src.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class ImgViewLogo extends AbsLogo{
    private Activity mActivity;
    private LinearLayout layout;
    /**
     * Entries in logos are keyed from 1 to logo_num, so the index starts at 1 and is incremented
     * after each image is shown.
     */
    private int logoIndex = 1;
    Handler handler = new Handler() {
        // Example with logo_num 2: show() displays entry 1 and sets logoIndex to 2; the first
        // message finds 2 > 2 false, removes image 1 and shows entry 2, setting logoIndex to 3;
        // the second message finds 3 > 2 and hides the layout, leaving image 2 in it.
        public void handleMessage(Message msg) {
            if (logoIndex > logo_num) {
                Log.i("ImgViewLogo", "has no logo,logoindex ==> " + logoIndex);
                layout.setVisibility(View.GONE);
            } else {
                Log.i("ImgViewLogo", "has more logo,logoindex ==> " + logoIndex);
                layout.removeView((View) msg.obj);
                show();
            }
        };

    };

    @Override
    public void showLoge(Activity mActivity) {
        this.mActivity = mActivity;

        // With logo_num 0 or less nothing is added, and the activity content is left unchanged.
        if (logo_num > 0) {
            layout = new LinearLayout(this.mActivity);
            layout.setGravity(Gravity.CENTER);
            // The first image is queued before the layout is attached; addContentView then places
            // the layout above the existing content.
            show();
            this.mActivity.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    private void show() {
        // Looks up the entry for the current 1-based logoIndex; an index with no entry gives null,
        // and the calls below then throw.
        Logos logo = logos.get(logoIndex);
        layout.setBackgroundColor(Color.rgb(logo.getLogo_bgcolor_r(),
                logo.getLogo_bgcolor_g(), logo.getLogo_bgcolor_b()));
        ImageView view = new ImageView(mActivity);
        Log.i("ImgViewLogo", "AAAAA ");
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        Log.i("ImgViewLogo", "BBBBB ");
        String path = logo.getLogo_src();
        Log.i(path, "path" + path);
        // The path is resolved through the activity's class loader, so logo_src names a classpath
        // resource rather than an asset or file path.
        InputStream is = mActivity.getClassLoader().getResourceAsStream(path);
        view.setImageDrawable(Drawable.createFromStream(is, "src"));
        try {
            is.close();
        } catch (Exception e) {
        }
        view.setVisibility(View.VISIBLE);
        logoIndex++;
        Message msg = new Message();
        msg.obj = view;
        // The delay is logo_time in milliseconds; the message carries this view so the handler can
        // remove it before showing the next entry.
        handler.sendMessageDelayed(msg, logo.getLogo_time());
    }
}
