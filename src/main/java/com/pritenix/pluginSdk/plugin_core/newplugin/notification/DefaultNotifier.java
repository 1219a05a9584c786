/*
 * Uses BaseNotifier unchanged: it adds no style and makes no change after build, so only show's
 * collapsed view appears.
 */
package com.pritenix.pluginSdk.plugin_core.newplugin.notification;

import android.content.Context;

import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;

public final class DefaultNotifier extends BaseNotifier {
    public DefaultNotifier(PluginInfo info, Context context) {
        super(info, context);
    }
}
