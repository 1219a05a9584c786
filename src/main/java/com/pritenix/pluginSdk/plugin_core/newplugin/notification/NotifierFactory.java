/*
 * Picks a notifier subclass from the info type and caches it in a static map keyed by
 * info.toString(). Later calls whose info gives the same string get the same instance back.
 */
package com.pritenix.pluginSdk.plugin_core.newplugin.notification;

import android.content.Context;

import com.pritenix.pluginSdk.plugin_core.newplugin.config.PluginInfo;

import java.util.HashMap;
import java.util.Map;

public final class NotifierFactory {
    private static Map<String, BaseNotifier> cache = new HashMap<String, BaseNotifier>();

    public static BaseNotifier create(PluginInfo info, Context context) {
        BaseNotifier notifier;
        // A cache hit reuses the earlier notifier, with the config, context and large icon from
        // its first construction. The context passed in now is ignored.
        if (cache.containsKey(info.toString())) {
            notifier = cache.get(info.toString());
        } else {
            // The type selects the notifier: 1 is custom big content, 2 big picture, 3 big text,
            // and any other value the default.
            switch (info.getType()) {
                case 1:
                    notifier = new CustomBigContentNotifier(info, context);
                    break;
                case 2:
                    notifier = new BigPictureNotifier(info, context);
                    break;
                case 3:
                    notifier = new BigTextNotifier(info, context);
                    break;
                default:
                    notifier = new DefaultNotifier(info, context);
            }

            // Each newly built notifier is stored, whatever its type. Entries are only added here
            // and never removed.
            cache.put(info.toString(), notifier);
        }
        return notifier;
    }
}
