package com.pritenix.pluginSdk.consent.util;

import android.content.Context;
import android.os.Bundle;

import com.pritenix.pluginSdk.consent.AppUtil;

/**
 * Consent settings of the host app, from its manifest meta-data: "consent_prompt" (the consent
 * prompt is required, default true) and "consent_auto_accept" (a consent already given stays on
 * without a prompt, default false).
 */
public final class AppConfig {
	private static AppConfig instance = null;
	private final boolean promptRequired;
	private final boolean autoAccepted;

	private AppConfig(Context context) {
		Bundle meta = AppUtil.getMetaData(context);
		// With no meta-data at all, the prompt is required and auto-accept is off, matching the
		// key defaults.
		promptRequired = meta == null || meta.getBoolean("consent_prompt", true);
		autoAccepted = meta != null && meta.getBoolean("consent_auto_accept", false);
	}

	public static AppConfig getInstance(Context context) {
		// The instance is built once from the application context, without synchronization.
		// Contexts passed later are ignored.
		if (instance == null)
			instance = new AppConfig(context.getApplicationContext());
		return instance;
	}

	public boolean isPromptRequired() {
		return promptRequired;
	}

	public boolean isAutoAccepted() {
		return autoAccepted;
	}
}
