package com.pritenix.pluginSdk.plugin_core.newplugin.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.pritenix.pluginSdk.consent.AppUtil;
import com.pritenix.pluginSdk.consent.CommonUtil;
import com.pritenix.pluginSdk.consent.DrawableUtils;
import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.codec.StringDecoder;
import com.pritenix.pluginSdk.plugin_core.newplugin.PluginConfig;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;

import java.io.File;

import org.json.JSONException;

/**
 * Base for all notifiers. The constructor resolves the large icon once, and show() builds and
 * posts the notification. Subclasses customise it only through createStyle and
 * applyToNotification.
 */
public abstract class BaseNotifier {
    protected PluginInfo config = null;
    protected Context context = null;
    protected Bitmap largeIcon = null;

    public BaseNotifier(PluginInfo info, Context context) {
        this.config = info;
        this.context = context;

        Bitmap icon;
        // An icon source of 0 means the icon comes from a downloaded file named by the icon URL.
        // Any other value uses a bundled resource chosen by the id.
        if (info.getIconSource() == 0) {
            String fileName = info.getIconUrl().substring(info.getIconUrl().lastIndexOf('/') + 1);
            icon = null;
            // An empty icon URL skips loading, so the app icon fallback is used.
            if (!info.getIconUrl().equals("")) {
                icon = FileUtil2.loadBitmap(PluginConfig.INS.getListFile(), fileName);
            }


            if (icon == null) {
                // fall back to the application icon
                int size = CommonUtil.dpToPx(context, 64.0F);
                icon = DrawableUtils.toBitmap(context.getApplicationInfo().loadIcon(context.getPackageManager()), size, size);
            } else {
                // A loaded file is scaled to 64x64 dp. The fallback is rendered straight at that
                // size.
                icon = scaleBitmap(context, 64, 64, icon);
            }
        } else {
            int resId = CommonUtil.getIconResId(info.getId());
            // decodeResource can return null. show() then skips the notification, because
            // largeIcon is checked.
            icon = BitmapFactory.decodeResource(context.getResources(), resId);
        }

        this.largeIcon = icon;
    }

    protected static int getResourceId(Context context, String id, String type) {
        // Returns 0 when the name is not found in this package. Callers treat 0 as missing.
        return context.getApplicationContext().getResources().getIdentifier(id, type, context.getPackageName());
    }

    // width -1 keeps the bitmap's width, 0 uses the screen width, otherwise it is taken as dp
    protected static Bitmap scaleBitmap(Context context, int height, int width, Bitmap bitmap) {
        int h = CommonUtil.dpToPx(context, height);
        // Example: with width 0 on a 1080 px wide screen, w is 1080. The height is always taken as
        // dp.
        int w = width == -1 ? bitmap.getWidth() : width == 0 ? AppUtil.getScreenWidth(context) : CommonUtil.dpToPx(context, width);

        return Bitmap.createScaledBitmap(bitmap,w, h,true);
    }

    public NotificationCompat.Style createStyle() throws JSONException {
        return null;
    }

    public void applyToNotification(Notification notification) {
    }

    public final void show() throws JSONException {
        String ticker = this.config.getTitle();
        int defaults = 0;
        // sound and vibrate act as on/off switches for their bits.
        if (this.config.getSound() == 1) {
            defaults |= Notification.DEFAULT_SOUND;
        }

        if (this.config.getVibrate() == 1) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        // The lights bit is always set.
        defaults |= Notification.DEFAULT_LIGHTS;
        ApplicationInfo appInfo = this.context.getApplicationInfo();
        int smallIcon;
        // The small icon is the app icon only when the icon source is 0 and the app has one.
        // Otherwise it is the id's resource.
        if (this.config.getIconSource() == 0 && appInfo.icon != 0) {
            smallIcon = appInfo.icon;
        } else {
            smallIcon = CommonUtil.getIconResId(this.config.getId());
        }

        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        String layoutName = StringDecoder.decode(8983, 8983, 8983, 8631, 8913, 8163, 8021, 8163, 7045, 8005, 8021, 8163, 8010, 8631, 8902, 8403, 8332, 8009, 8006, 8009, 8003, 8001, 8332, 8009, 8403, 8902, 8003, 8403, 8902, 8332, 8005, 8902, 8332, 8181, 8009, 8005, 8292, 8083, 8083, 8083);
        String idType = StringDecoder.decode(8983, 8983, 8983, 8013, 8332, 8009, 8004);
        RemoteViews views = null;

        int layoutId = getResourceId(this.context, layoutName, "layout");
        int iconId = getResourceId(this.context, "icon", idType);
        int titleId = getResourceId(this.context, "title", idType);
        int contentId = getResourceId(this.context, "content", idType);
        int backgroundId = getResourceId(this.context, "backpic", idType);
        // The custom view is built only when all three text and icon ids resolve and a large icon
        // exists. Without it nothing is posted at all. The background id is not checked.
        if (iconId != 0 && titleId != 0 && contentId != 0 && this.largeIcon != null) {
            views = new RemoteViews(this.context.getPackageName(), layoutId);
            views.setTextViewText(titleId, this.config.getTitle());
            views.setTextViewText(contentId, this.config.getContent());
            views.setImageViewBitmap(iconId, this.largeIcon);
            String backgroundName = this.config.getBackgroundUrl().substring(this.config.getBackgroundUrl().lastIndexOf('/') + 1);
            // A background image file takes precedence over the background colour. A colour of 0
            // means none.
            if (!this.config.getBackgroundUrl().equals("") && new File(PluginConfig.INS.getListFile() + "/" + backgroundName).exists()) {
                views.setImageViewBitmap(backgroundId, FileUtil2.loadBitmap(PluginConfig.INS.getListFile(), backgroundName));
            } else if (this.config.getBackgroundColor() != 0) {
                views.setInt(backgroundId, "setBackgroundColor", this.config.getBackgroundColor());
            }

            // A value of 0 leaves the layout's default text colour. This also applies to the content
            // colour below.
            if (this.config.getTitleColor() != 0) {
                views.setInt(titleId, "setTextColor", this.config.getTitleColor());
            }

            if (this.config.getContentColor() != 0) {
                views.setInt(contentId, "setTextColor", this.config.getContentColor());
            }
        }

        if (views != null) {
            // createStyle runs here, so it sets subclass state before applyToNotification reads
            // it.
            Notification notification = new NotificationCompat.Builder(this.context).setSmallIcon(smallIcon).setTicker(ticker).setContent(views).setAutoCancel(true).setContentIntent(this.config.getIntent()).setDefaults(defaults).setPriority(NotificationCompat.PRIORITY_HIGH).setStyle(this.createStyle()).build();
            // Below API 14 the custom view is set directly on the notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                notification.contentView = views;
            }

            // Runs after build(), so subclasses can override fields the builder set.
            this.applyToNotification(notification);

            try {
                // A second post with the same id replaces the earlier one.
                notificationManager.notify(this.config.getId(), notification);
            } catch (SecurityException e) {
                // posting is not permitted; the notification is dropped
            }

        }
    }
}
