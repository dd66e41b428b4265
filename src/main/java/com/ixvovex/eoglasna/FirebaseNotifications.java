/*
 * Receives Firebase Cloud Messaging token refreshes and stores each new token in the private
 * "MyAppPrefs" preferences under "fcm_token", where any Context can read it back through the
 * static getter. The instance also keeps the latest token in memory.
 */
package com.ixvovex.eoglasna;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseNotifications extends FirebaseMessagingService {

    /**
     * Empty until onNewToken runs on this service instance; it is not loaded from the preferences.
     */
    private String fcmToken = "";

    @Override
    public void onNewToken(@NonNull String fcmToken) {
        super.onNewToken(fcmToken);
        this.fcmToken = fcmToken;
        saveTokenToPreferences(fcmToken);
    }

    public void saveTokenToPreferences(String token) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fcm_token", token);
        editor.apply();
    }

    public static String getTokenFromPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        return preferences.getString("fcm_token", null);
    }

    public String getToken() {
        return fcmToken;
    }
}
