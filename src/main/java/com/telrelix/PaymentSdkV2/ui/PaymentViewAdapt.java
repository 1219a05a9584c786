/*
 * Feeds a list view with payment-method rows, each a RelativeLayout holding an icon and a name
 * that are built in code rather than inflated. getView creates a row only when no recycled view is
 * offered, then fills it through setItemContext. setItemContext loads the icon as a class-loader
 * resource and finds the two children by the ids 1 and 2 that getView assigned. resetList swaps
 * the backing list and asks the view to redraw. The private helpers form a separate chain that
 * opens an image from the app's assets, decodes it and rescales it from one screen density to
 * another into a BitmapDrawable.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PaymentViewAdapt extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing rows, read directly by getCount and getView, so this must not be null; resetList
     * replaces it as a whole.
     */
    private List<PaymentListData> mFileList;

    public PaymentViewAdapt(Context mContext, List<PaymentListData> aListDatas) {
        this.mContext = mContext;
        this.mFileList = aListDatas;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mFileList.size();
    }

    /**
     * Returns the index itself, not the PaymentListData at that index, so code that needs the row
     * data must read the list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (null == convertView) {
            v = new RelativeLayout(mContext);
            ((RelativeLayout) v).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ImageView ivPaymentIcon = new ImageView(mContext);
            // The ids 1 and 2 are how setItemContext finds the icon and the name again, including
            // in recycled rows.
            ivPaymentIcon.setId(1);
            TextView tvPaymentName = new TextView(mContext);
            tvPaymentName.setId(2);
            ivPaymentIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams ivPaymentIconLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The icon sits at the bottom-left of the row and the name at the bottom-right; the
            // text size of 17 is in scaled pixels.
            ivPaymentIconLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivPaymentIconLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivPaymentIcon.setLayoutParams(ivPaymentIconLP);
            RelativeLayout.LayoutParams tvPaymentNameLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvPaymentName.setTextSize(17);
            tvPaymentNameLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvPaymentNameLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvPaymentName.setLayoutParams(tvPaymentNameLP);
            ((RelativeLayout) v).addView(tvPaymentName);
            ((RelativeLayout) v).addView(ivPaymentIcon);
        } else {
            // A recycled row is assumed to be one built above, since setItemContext casts its
            // children with ids 1 and 2.
            v = convertView;
        }
        setItemContext(v, mFileList.get(position).getmPaymentIcon(), mFileList.get(position)
                .getmPaymentName());
        return v;
    }

    private void setItemContext(View convertView, String mPaymentIcon, String mPaymentName) {
        // The icon string is a path on the class loader's resource path, not an asset name or
        // drawable id; a missing resource yields a null stream.
        InputStream icon = PaymentViewAdapt.class.getClassLoader().getResourceAsStream(mPaymentIcon);
        ((ImageView) convertView.findViewById(1))
                .setBackgroundDrawable(Drawable.createFromStream(icon, ""));
        // The stream is closed after the drawable has been decoded from it, and a failure to close
        // is ignored.
        try {
            if (icon != null)
                icon.close();
        } catch (IOException e) {
        }
        ((TextView) convertView.findViewById(2)).setText(mPaymentName);
    }

    /* 重置mFileList列表数据 */
    public void resetList(List<PaymentListData> aListDatas) {
        this.mFileList = aListDatas;
        notifyDataSetChanged();
    }

    /**
     * Returns null when no context is given, which getInputStream treats as nothing to open.
     */
    private AssetManager getAssetManager(Context context) {
        AssetManager assetManager = null;
        if (context != null) {
            assetManager = context.getResources().getAssets();
        }

        return assetManager;
    }

    private InputStream getInputStream(Context context, String appName,
                                       String imgName) {
        InputStream inputStream = null;

        AssetManager assetManager = getAssetManager(context);
        if (assetManager != null) {

            // The prefix is joined with no separator, so appName "pay/" and imgName "icon.png"
            // open "pay/icon.png".
            if (appName != null) {
                imgName = appName + imgName;
            }

            try {
                // A missing asset is logged, and the method then returns null.
                inputStream = assetManager.open(imgName);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return inputStream;
    }

    private int getCurrentDensity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity; any other context fails this cast.
        Activity a = (Activity) context;
        a.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.densityDpi;
    }

    private Matrix getMatrix(int base, int target) {
        Matrix matrix = new Matrix();
        // For example, base 160 and target 240 give a factor of 1.5.
        float f = (float) target / base;// 根据当前分辨率确立放大倍率
        matrix.postScale(f, f);// 放大
        return matrix;
    }

    private Bitmap getBitmap(Bitmap source, int targetDensity,
                             int currentDensity) {
        // The arguments are passed as (current, target), so the scale is target/current: a 100x50
        // bitmap with current 160 and target 320 comes out 200x100, with filtering on.
        Matrix matrix = getMatrix(currentDensity, targetDensity);
        return Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);// 设置图片像素
    }

    private Bitmap getBitmap(InputStream inputStream, int targetDensity,
                             int currentDensity) {
        Bitmap scaled = null;
        if (inputStream != null) {
            // A stream that does not decode to an image gives null, and so does a null stream.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap != null) {
                scaled = getBitmap(bitmap, targetDensity,
                        currentDensity);
            }
        }
        return scaled;
    }

    public BitmapDrawable getBitmapDrawable(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = null;
        if (bitmap != null) {
            bitmapDrawable = new BitmapDrawable(bitmap);
        }
        return bitmapDrawable;
    }

    private BitmapDrawable getBitmapDrawable(InputStream inputStream,
                                             int targetDensity, int currentDensity) {
        BitmapDrawable bitmapDrawable=null;
        if (inputStream != null) {
            Bitmap  bitmap = getBitmap(inputStream, targetDensity,currentDensity);
            if (bitmap != null) {
                 bitmapDrawable= getBitmapDrawable(bitmap);
                // Marks the drawable with the same target density the bitmap was just scaled for.
                bitmapDrawable.setTargetDensity(targetDensity);
            }
        }
        return bitmapDrawable;
    }

    private BitmapDrawable getBitmapDrawable(Context activity, String appName,
                                             String imgName, int targetDensity, int currentDensity) {
        BitmapDrawable bitmapDrawable = null;
        // Any exception in the asset, decode and scale chain is swallowed and gives a null result,
        // as does a missing asset.
        try {
            InputStream inputStream = getInputStream(activity, appName,
                    imgName);

            if (inputStream != null) {
                bitmapDrawable = getBitmapDrawable(
                        inputStream, targetDensity, currentDensity);
            }
        } catch (Exception e) {
        }
        return bitmapDrawable;
    }

}
