/*
 * Attaches a custom expanded view to a notification that BaseNotifier.show has already built,
 * through the applyToNotification hook that show calls just before posting. When the params hold
 * both the content picture and content text keys and the picture file exists in the list
 * directory, it fills a layout with the text, that picture and the large icon loaded by the base
 * constructor. It then writes the view into the notification's bigContentView field by reflection.
 * createStyle is not overridden, so show passes a null style.
 */
package com.pritenix.pluginSdk.plugin_core.newplugin.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.pritenix.pluginSdk.consent.CommonUtil;
import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.codec.StringDecoder;
import com.pritenix.pluginSdk.plugin_core.newplugin.PluginConfig;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.ConfigKeys;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Builds a custom expanded view from the picture and text params. It sets the view on the built
 * notification rather than through a Style.
 */
public final class CustomBigContentNotifier extends BaseNotifier {

    public CustomBigContentNotifier(PluginInfo info, Context context) {
        super(info, context);
    }

    @Override
    public final void applyToNotification(Notification notification) {
        // Custom big content views are available in Jellybean. The view is
        // assigned to the notification's bigContentView field through
        // reflection; failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Both keys must be present. If either is absent, the notification keeps only the
            // collapsed view that show set.
            if (CommonUtil.hasKeys(this.config.getParams(), new String[]{
                    ConfigKeys.contentPictureKey, ConfigKeys.contentTextKey})) {
                // The outer catch covers a missing text param from getString and any failure while
                // loading the picture or building the view. Each of these leaves the notification
                // without an expanded view, and show still posts it.
                try {

                    String pictureUrl = CommonUtil.optString(this.config.getParams(), ConfigKeys.contentPictureKey, "");
                    // The name after the last '/' is looked up in the plugin list directory.
                    String fileName = pictureUrl.substring(pictureUrl.lastIndexOf('/') + 1);
                    // An empty URL or a missing file skips the expanded view silently. For
                    // example, "a/b/pic.png" is looked up as "pic.png" in the list directory.
                    if (!pictureUrl.equals("") && new File(PluginConfig.INS.getListFile() + "/" + fileName).exists()) {
                        Bitmap picture = FileUtil2.loadBitmap(PluginConfig.INS.getListFile(), fileName);
                        String layoutName = StringDecoder.decode(8983, 8983, 8983, 8631, 8913, 8163, 8021, 8163, 8009, 8631, 8005, 8021, 8163, 8010, 8631, 8902, 8403, 8332, 8009, 8006, 8009, 8003, 8001, 8332, 8009, 8403, 8902, 8003, 8403, 8902, 8332, 8005, 8902, 8332, 8181, 8009, 8005, 8292, 8002, 8009, 8007, 8021, 8009, 8003);
                        // The layout id is resolved by name at run time, and getIdentifier returns
                        // 0 when no match is found.
                        RemoteViews remoteView = new RemoteViews(context.getPackageName(), getResourceId(this.context, layoutName, "layout"));
                        // The three view ids here are looked up with the resource type
                        // "remote_big", not the id type used in show.
                        remoteView.setTextViewText(getResourceId(context, "bottomtxt", "remote_big"), config.getParams().getString(ConfigKeys.contentTextKey));
                        remoteView.setImageViewBitmap(getResourceId(context, "big_picture", "remote_big"), picture);
                        remoteView.setImageViewBitmap(getResourceId(context, "icon", "remote_big"), largeIcon);

                        try {
                            // A failure in this reflective write is only printed, so the
                            // notification is still posted without the expanded view.
                            Field field = notification.getClass().getDeclaredField("bigContentView");
                            field.setAccessible(true);
                            field.set(notification, remoteView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
