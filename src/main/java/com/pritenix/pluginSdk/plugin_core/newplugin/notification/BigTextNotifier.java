package com.pritenix.pluginSdk.plugin_core.newplugin.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pritenix.pluginSdk.consent.CommonUtil;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.ConfigKeys;
import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;

import org.json.JSONException;

/**
 * Selects a big text style from the text, title and summary params. On API 21+ it also swaps the
 * custom content view for standard event info.
 */
public final class BigTextNotifier extends BaseNotifier {

    /**
     * Set on every createStyle call and read later by applyToNotification. show() calls
     * createStyle first, so the flag is current when it is read.
     */
    private boolean bigTextActive = false;

    public BigTextNotifier(PluginInfo info, Context context) {
        super(info, context);
    }

    @Override
    public final NotificationCompat.Style createStyle() throws JSONException {
        NotificationCompat.BigTextStyle style = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && CommonUtil.hasKeys(this.config.getParams(), new String[]{ConfigKeys.textKey,
                ConfigKeys.textTitleKey, ConfigKeys.textSummaryKey})) {
            // Records that the style was applied, so applyToNotification knows to replace the
            // content view.
            this.bigTextActive = true;
            style = new NotificationCompat.BigTextStyle();
            style.bigText(this.config.getParams().getString(ConfigKeys.textKey));
            style.setSummaryText(this.config.getParams().getString(ConfigKeys.textSummaryKey));
            style.setBigContentTitle(this.config.getParams().getString(ConfigKeys.textTitleKey));
        } else {
            this.bigTextActive = false;
        }

        return style;
    }

    @Override
    public final void applyToNotification(Notification notification) {
        // The base hook does nothing, but keep this call first so any later base behaviour still
        // runs.
        super.applyToNotification(notification);

        // From API 21 on, drop the custom content view and use the standard event info instead
        if (this.bigTextActive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.contentView = null;
            notification.setLatestEventInfo(this.context, this.config.getTitle(), this.config.getContent(), this.config.getIntent());
        }
    }
}
