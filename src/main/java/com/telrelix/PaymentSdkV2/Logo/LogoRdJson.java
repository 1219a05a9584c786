/*
 * Reads a JSON file from the activity's assets and builds a LogoCfgData from it. The top-level
 * object gives "version" and "type_num", then objects "logo_type1" to "logo_typeN"; each of those
 * gives its settings, a "logo_num" count and objects "logo1" to "logoM". Any I/O or JSON error,
 * including one missing key, abandons the whole read, and the method returns null, which
 * LogoConfig.loadConfigFile treats as failure.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class LogoRdJson {

    private static final String TAG = "LogoRdJson";

    public LogoCfgData readCfgFile(String fileName, Activity mActivity) {
        InputStream inputStream;
        try {
            inputStream = mActivity.getAssets().open(fileName);
            // The buffer is sized from available() and filled by one read call; the bytes are then
            // decoded with the platform's default charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer);
            Log.i("LogoRdJson",json);
            // trim() strips surrounding whitespace before the text goes to JSONObject.
            JSONObject jObject = new JSONObject(json.trim());
            LogoCfgData logoCfgData = new LogoCfgData();
            logoCfgData.setVersion(jObject.getString("version"));
            logoCfgData.setType_num(jObject.getInt("type_num"));
            Map<String, LogoCfgData.Logo_type> logoTypes = new TreeMap<String, LogoCfgData.Logo_type>();
            // Example: type_num 2 reads "logo_type1" and "logo_type2"; a type_num of 0 or less
            // reads none and yields an empty type map.
            for (int i = 1; i <= logoCfgData.getType_num(); i++) {
                JSONObject jsonObject2 = jObject.getJSONObject("logo_type" + i);
                LogoCfgData.Logo_type logoType = logoCfgData.new Logo_type();
                logoType.setLogo_name(jsonObject2.getString("logo_name"));
                logoType.setLogo_orientation(jsonObject2.getInt("logo_orientation"));
                logoType.setLogo_type(jsonObject2.getString("logo_type"));
                logoType.setLogo_num(jsonObject2.getInt("logo_num"));
                // getString requires both reserve keys to be present, even though they may be
                // empty strings.
                logoType.setBl_reserve1(jsonObject2.getString("type_reserve1"));
                logoType.setBl_reserve2(jsonObject2.getString("type_reserve2"));

                Map<Integer, LogoCfgData.Logo_type.Logo> logos = new TreeMap<Integer, LogoCfgData.Logo_type.Logo>();
                // Each image is stored under its 1-based index j, matching the keys LogoConfig and
                // ImgViewLogo look up.
                for (int j = 1; j <= logoType.getLogo_num(); j++) {
                    JSONObject jsonObject3 = jsonObject2.getJSONObject("logo" + j);
                    LogoCfgData.Logo_type.Logo logo = logoType.new Logo();
                    logo.setLogo_src(jsonObject3.getString("logo_src"));
                    logo.setLogo_time(jsonObject3.getInt("logo_time"));
                    logo.setLogo_bgcolor_r(jsonObject3.getInt("logo_bgcolor_r"));
                    logo.setLogo_bgcolor_g(jsonObject3.getInt("logo_bgcolor_g"));
                    logo.setLogo_bgcolor_b(jsonObject3.getInt("logo_bgcolor_b"));
                    logo.setLg_reserve1(jsonObject3.getString("lg_reserve1"));
                    logo.setLg_reserve2(jsonObject3.getString("lg_reserve2"));
                    logos.put(j, logo);
                }
                logoType.setLogos(logos);
                // Types are keyed by logo_name, so two types sharing a name leave only the later
                // one.
                logoTypes.put(logoType.getLogo_name(), logoType);
            }
            logoCfgData.setLogoTypes(logoTypes);
            return logoCfgData;
        } catch (Exception e) {
            Log.e(TAG, "can not read logodata");
            e.printStackTrace();
            return null;
        }
    }
}
