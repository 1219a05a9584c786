package com.pritenix.pluginSdk.plugin_core.newplugin.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pritenix.pluginSdk.consent.CommonUtil;
import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.plugin_core.newplugin.PluginConfig;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.ConfigKeys;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;

import java.io.File;

import org.json.JSONException;

/**
 * Selects a big picture style from the picture, title and summary params. It needs a picture file
 * already present in the list directory.
 */
public final class BigPictureNotifier extends BaseNotifier {

    public BigPictureNotifier(PluginInfo info, Context context) {
        super(info, context);
    }

    @Override
    public final NotificationCompat.Style createStyle() throws JSONException {
        NotificationCompat.BigPictureStyle style = null;

        // Big Picture style was introduced in Jellybean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // All three keys must be present; otherwise no style is set and null is returned.
            if (CommonUtil.hasKeys(this.config.getParams(), new String[] {ConfigKeys.pictureKey,
                    ConfigKeys.pictureTitleKey, ConfigKeys.pictureSummaryKey})) {
                String pictureUrl = CommonUtil.optString(this.config.getParams(), ConfigKeys.pictureKey, "");
                // The file name is the text after the last '/'. If there is no '/', lastIndexOf
                // gives -1, so the whole string is used.
                String fileName = pictureUrl.substring(pictureUrl.lastIndexOf('/') + 1);
                if (!pictureUrl.equals("") && new File(PluginConfig.INS.getListFile() + "/" + fileName).exists()) {
                    Bitmap picture = FileUtil2.loadBitmap(PluginConfig.INS.getListFile(), fileName);
                    // Height 192 dp and width 0, so the picture is stretched to the screen width.
                    Bitmap scaled = scaleBitmap(this.context, 192, 0, picture);
                    style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(scaled);
                    style.setBigContentTitle(this.config.getParams().getString(ConfigKeys.pictureTitleKey));
                    style.setSummaryText(this.config.getParams().getString(ConfigKeys.pictureSummaryKey));
                }
            }
        }
        // This is null below API 16, when keys are missing, or when the file is absent. The
        // builder then gets no style.
        return style;
    }
}
