/*
 * Gathers device, locale, carrier, screen and network details and posts them as a form to a
 * statistics server. The post also carries the player's coins, experience, credits, level, power
 * and payment data. collectDeviceInfo fills the static fields once and then calls sendUpdate.
 * sendUpdate writes the fields into a query string, parses it back into name/value pairs, adds
 * game values read from NativeGame and posts everything with Apache HttpClient. Both methods are
 * synchronized on the class, so the shared fields are read and written under one lock, and
 * UserDataStore.context must be set first.
 */
package com.syderio.bingo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tapjoy.TapjoyDisplayMetricsUtil;
import com.tapjoy.TapjoyHardwareUtil;
import com.tapjoy.TapjoyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class StatsReporter {

    // Collected Device Data
    private static String androidId = "";
    /**
     * While this is empty, collectDeviceInfo gathers data again. After a completed pass it holds a
     * non-empty id or null, and either one stops further collection.
     */
    private static String deviceId = "";
    private static String macAddress = "";
    /**
     * Holds the TapjoyUtil.SHA1 hash of the upper-cased MAC and is set only when a MAC was read.
     * sendUpdate sends this value, never the raw MAC.
     */
    private static String sha1MacAddress = "";
    /**
     * Read through TapjoyHardwareUtil on SDK 9 and later, and sent as serial_id only when it is
     * not empty.
     */
    private static String serialId = "";
    private static String deviceName = "";
    private static String deviceManufacturer = "";
    private static String deviceType = "";
    private static String osVersion = "";
    private static String countryCode = "";
    private static String languageCode = "";
    private static String appVersion = "";
    private static String libraryVersion = "";
    private static String screenDensity = "";
    private static String screenLayoutSize = "";
    /**
     * Takes the first device id that is collected and is not overwritten after that.
     */
    private static String cachedDeviceId = "";
    private static String platform = "";
    private static String carrierName = "";
    private static String carrierCountryCode = "";
    /**
     * Both codes are cut from the network operator string: the first three characters are the
     * country code and the rest is the network code.
     */
    private static String mobileCountryCode = "";
    private static String mobileNetworkCode = "";
    private static String connectionType = "";


    /**
     * Time of the last post in milliseconds. sendUpdate returns early when less than 60000 ms have
     * passed since then.
     */
    private static long lastUpdateTime = 0;

    /**
     * Splits on '&' and then '=', keeping only items with exactly two parts, and URL-decodes the
     * values. The empty pieces from "&&", empty values like "a=" and values containing '=' are
     * dropped. A repeated name keeps its last value. For example, "a=1&&b=x%20y&c=" gives {a=1,
     * b=x y}.
     */
    private static Map parseQuery(String query)
    {
        Map map = new HashMap();
        if (query == null || query.equals("")) return map;
        String[] items = query.split("&");
        for (String item : items)
        {
            String[] array = item.split("=");
            if (array.length == 2)
            {
                String name = array[0];
                String value = Uri.decode(array[1]);
                map.put(name, value);
            }
        }
        return map;
    }



    public static synchronized void collectDeviceInfo()
    {
        try {
            // If getPackageInfo or anything else throws before the telephony block, deviceId stays
            // empty. In that case the next call collects again, and sendUpdate still runs this
            // time.
            if ("".equals(deviceId)) {

                Context context = UserDataStore.context;
                PackageManager packageManager = context.getPackageManager();

                try {

                    // Collect device data
                    androidId = Settings.Secure.
                            getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

                    appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                    deviceType = "android";
                    platform = "android";
                    deviceName = android.os.Build.MODEL;
                    deviceManufacturer = android.os.Build.MANUFACTURER;
                    osVersion = android.os.Build.VERSION.RELEASE;

                    countryCode = Locale.getDefault().getCountry();
                    languageCode = Locale.getDefault().getLanguage();

                    SharedPreferences sharedPreferences = context.getSharedPreferences("pkPrefrences", Context.MODE_PRIVATE);

                    // IMEI and carrier info
                    try {
                        TelephonyManager manager = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
                        if (manager != null) {

                            try {
                                deviceId = manager.getDeviceId();         //IMEI
                            } catch (Exception e) {
                                // Not allowed to read it: the serial or an emulator id is used
                            }
                            carrierName = manager.getNetworkOperatorName();
                            carrierCountryCode = manager.getNetworkCountryIso();

                            // The operator string is the MCC followed by the MNC. For example,
                            // "310260" gives "310" and "260". Any length other than 5 or 6 leaves
                            // both codes empty.
                            if ((manager.getNetworkOperator() != null) &&
                                    ((manager.getNetworkOperator().length() == 5) || (manager.getNetworkOperator().length() == 6))) {
                                mobileCountryCode = manager.getNetworkOperator().substring(0, 3);
                                mobileNetworkCode = manager.getNetworkOperator().substring(3);
                            }
                        }

                        boolean badId = false;

                        // Uses the same rejection rule as DeviceIdentity.getDeviceId: null, empty,
                        // all zeros or "0".
                        if (deviceId == null ||
                                deviceId.length() == 0 ||
                                deviceId.equals("000000000000000") ||
                                deviceId.equals("0")) {
                            badId = true;
                        }else{
                            deviceId = deviceId.toLowerCase();
                        }

                        // Serial
                        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 9) {
                            TapjoyHardwareUtil util = new TapjoyHardwareUtil();
                            serialId = util.getSerial();

                            if(badId){
                                //use serial if imei invalid & serial is api9+ compatible
                                deviceId = serialId;
                            }

                            if (deviceId == null ||
                                    deviceId.length() == 0 ||
                                    deviceId.equals("000000000000000") ||
                                    deviceId.equals("0") ||
                                    deviceId.equals("unknown")) {
                                badId = true;
                            }else{
                                deviceId = deviceId.toLowerCase();
                                badId = false;
                            }
                        }

                        // Builds the emulator id the same way as DeviceIdentity and stores it
                        // under the same key in the same preferences file, so both classes end up
                        // with the same id.
                        if(badId){

                            //deviceId not a real imei (emulator), dummy test id & save locally
                            String value = "EMULATOR";
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(value);

                            String savedEmulatorDeviceId = sharedPreferences.getString("emulatorDeviceId", null);
                            if (savedEmulatorDeviceId != null && !savedEmulatorDeviceId.equals("")) {
                                deviceId = savedEmulatorDeviceId;
                            } else{
                                String tableOfChars = "1234567890abcdefghijklmnopqrstuvw";
                                for (int i = 0; i < 32; i++) {
                                    // As in DeviceIdentity, the index runs from 0 to 29. For
                                    // example, random 0.07 gives 7, which is '8'.
                                    int posOffset = ((int)(100 * Math.random()) % 30);
                                    stringBuffer.append(tableOfChars.charAt(posOffset));
                                }

                                deviceId = stringBuffer.toString().toLowerCase();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("emulatorDeviceId", deviceId);
                                editor.commit();
                            }

                        }
                    } catch (Exception ex) {
                        // Any failure in this block sets deviceId to null, and that null stops any
                        // later collection.
                        deviceId = null;
                    }

                    // The first pass to get here fills the cache. Later passes leave it alone.
                    if(cachedDeviceId.length() == 0){
                        cachedDeviceId = deviceId;
                    }

                    // Screen Density
                    try {
                        // Screen metrics are read only when the SDK is above 3. sendUpdate sends
                        // them only when both values are non-empty.
                        if (Integer.parseInt(android.os.Build.VERSION.SDK) > 3) {
                            TapjoyDisplayMetricsUtil displayMetricsUtil = new TapjoyDisplayMetricsUtil(context);
                            screenDensity = "" + displayMetricsUtil.getScreenDensity();
                            screenLayoutSize = "" + displayMetricsUtil.getScreenLayoutSize();
                        }
                    } catch (Exception e) {
                        // Do nothing
                    }

                    // MAC Address
                    try {
                        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (wm != null) {
                            WifiInfo wifiInfo = wm.getConnectionInfo();
                            if (wifiInfo != null) {
                                macAddress = wifiInfo.getMacAddress();
                                // When the MAC is null or empty, no hash is made and
                                // sha1_mac_address is left out.
                                if ((macAddress != null) && (macAddress.length() > 0)) {
                                    macAddress = macAddress.toUpperCase();
                                    sha1MacAddress = TapjoyUtil.SHA1(macAddress);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Do nothing
                    }

                } catch (Exception e) {
                    //Fail silently
                }

                // Send the collected data to the stats server
                sendUpdate();
            }
        }
        // catches anything REALLY nasty
        catch (Throwable t) {
            //Fail silently
        }
    }


    // Builds the device query and posts it with the player's stats, at most once a minute
    private static synchronized void sendUpdate()
    {
        // Throttle example: with the last post at 100000 ms, a call at 130000 ms returns without
        // sending, and a call at 160000 ms posts again. The time is stored before posting, so a
        // failed post still starts a new minute.
        if (System.currentTimeMillis() - lastUpdateTime < 60000) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();

        // Create query params
        String s = "";
        // android_id is added without encoding. Each pair ends in '&' and the optional pairs below
        // start with '&', which leaves empty "&&" pieces that parseQuery drops.
        s = s + "android_id=" + androidId + "&";
        s = s + "udid=" + Uri.encode(deviceId) + "&";

        // The test is on the raw MAC, but the value sent is its hash.
        if (macAddress != null && macAddress.length() > 0) {
            s = s + "sha1_mac_address=" + Uri.encode(sha1MacAddress) + "&";
        }

        if (serialId != null && serialId.length() > 0) {
            s = s + "serial_id=" + Uri.encode(serialId) + "&";
        }

        s = s + "device_name=" + Uri.encode(deviceName) + "&";
        s = s + "device_manufacturer=" + Uri.encode(deviceManufacturer) + "&";
        s = s + "device_type=" + Uri.encode(deviceType) + "&";
        s = s + "os_version=" + Uri.encode(osVersion) + "&";
        s = s + "country_code=" + Uri.encode(countryCode) + "&";
        s = s + "language_code=" + Uri.encode(languageCode) + "&";
        s = s + "app_version=" + Uri.encode(appVersion) + "&";
        s = s + "library_version=" + Uri.encode(libraryVersion) + "&";
        s = s + "platform=" + Uri.encode(platform) + "&";

        // Each carrier and network field is added only when it is non-empty, so parseQuery never
        // sees an empty pair for it.
        if (carrierName.length() > 0) s = s + "&carrier_name=" + Uri.encode(carrierName);
        if (carrierCountryCode.length() > 0) s = s + "&carrier_country_code=" + Uri.encode(carrierCountryCode);
        if (mobileCountryCode.length() > 0) s = s + "&mobile_country_code=" + Uri.encode(mobileCountryCode);
        if (mobileNetworkCode.length() > 0) s = s + "&mobile_network_code=" + Uri.encode(mobileNetworkCode);
        // Density and layout size are sent together or not at all.
        if ((screenDensity.length() > 0 ) && (screenLayoutSize.length() > 0 )) {
            s = s + "&screen_density=" + Uri.encode(screenDensity) + "&";
            s = s + "screen_layout_size=" + Uri.encode(screenLayoutSize);
        }

        // The connection type is read again on every post, unlike the other fields, which come
        // from the one-time collection.
        connectionType = getConnectionType();
        if (connectionType.length() > 0) s = s + "&connection_type=" + Uri.encode(connectionType);


        // Parsing the string back drops empty and malformed entries. Because a HashMap is used,
        // the pairs go out in no fixed order.
        Map d = parseQuery( s );
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        for ( Object o : d.entrySet() ) {
            Map.Entry e = (Map.Entry)o;
            params.add( new BasicNameValuePair((String)e.getKey(), (String)e.getValue()) );
        }

        // The native string must be comma-separated name=value items, such as
        // "coin=120,xp=40,credit=5,level=3,power=2". An item without '=' throws
        // ArrayIndexOutOfBoundsException, which collectDeviceInfo's Throwable catch swallows.
        String[] userData = NativeGame.getNativeVersion().split(",");
        HashMap p = new HashMap();
        for(String str : userData){

            String[] valuePair = str.split("=");
            p.put(valuePair[0], valuePair[1]);
        }

        // A name missing from the native string gives a null value, and the native key xp is sent
        // under the name exp.
        params.add(new BasicNameValuePair("coin", (String)p.get("coin")));
        params.add(new BasicNameValuePair("exp", (String)p.get("xp")));
        params.add(new BasicNameValuePair("credit", (String)p.get("credit")));
        params.add(new BasicNameValuePair("level", (String)p.get("level")));
        params.add(new BasicNameValuePair("power", (String)p.get("power")));
        // The payment data is sent as JSON together with the payment count, both from
        // UserDataStore.
        params.add(new BasicNameValuePair("pay", UserDataStore.getPayJson()));
        params.add(new BasicNameValuePair("paynum", ""+ UserDataStore.getPayCount()));
        params.add(new BasicNameValuePair("package", UserDataStore.context.getPackageName()));

        //URL for HTTP POST
        String url = "https://statistics.example/bingo/user/update";

        // The post blocks the calling thread until the request finishes or fails, and the response
        // body is never read.
        HttpPost httpPost = new HttpPost(url);

        // A new client is made for every post, and the finally block releases it whether the post
        // succeeded or threw.
        HttpClient client = new DefaultHttpClient();

        try {
            //Set the httpPost URL Entity
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            //Execute the POST to the URL
            client.execute(httpPost);

        } catch(ClientProtocolException e) {
            //If anything goes wrong...
            e.printStackTrace();
        } catch(IOException e) {
            //If anything goes wrong...
            e.printStackTrace();
        } finally {
            //IMPORTANT: close the connection
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Wi-Fi and WiMAX map to "wifi", and every other active type maps to "mobile". No active
     * network or any exception gives "", which leaves connection_type out of the post.
     */
    private static String getConnectionType() {
        String connType = "";

        try {
            Context context = UserDataStore.context;
            ConnectivityManager connManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connManager != null && connManager.getActiveNetworkInfo() != null) {
                switch (connManager.getActiveNetworkInfo().getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                        connType = "wifi";
                        break;
                    default:
                        connType = "mobile";
                }
            } else {
                connType = "";
            }
        } catch (Exception e) {
            // Do nothing
        }

        return connType;
    }

}
