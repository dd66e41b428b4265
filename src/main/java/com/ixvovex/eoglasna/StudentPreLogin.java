package com.ixvovex.eoglasna;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Student sign-in. The WebView shows the school sign-in page, which hands the email and password
 * back by loading an eoglasna://signin address. The student is registered with the server unless
 * it knows them already, credentials.json is written, and LoginActivity then resumes the session
 * as it does at start.
 */
public class StudentPreLogin extends AppCompatActivity {
    WebView webView;
    String response;
    WebClient wClient = new WebClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pre_login);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("eoglasna://signin")) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                signIn(uri.getQueryParameter("email"), uri.getQueryParameter("password"));
                return true;
            }
        });
        // The sign-in page is served beside the school-board server's API
        webView.loadUrl(wClient.baseAddress);
    }

    private void signIn(String email, String password) {
        // The username as LoginActivity makes it: "ana.horvat@skole.hr" gives "anahorvat"
        String[] parts = email.substring(0, email.indexOf('@')).split("\\.");
        String username = parts[0] + parts[1];

        Thread signInThread = new Thread(() -> {
            try {
                response = wClient.checkIfUserExists(username);
                if (!response.contains("User exists") && !response.contains("User banned")) {
                    wClient.createUser(username, email, FirebaseNotifications.getTokenFromPreferences(this));
                }
            } catch (IOException e) {
                runOnUiThread(() -> new MyUtils(this).showToast(getString(R.string.dialog_greska)));
                return;
            }
            runOnUiThread(() -> {
                // A student's session as LoginActivity.checkSession reads it
                ProfessorLogin.credentialsFile = new File(getFilesDir(), "credentials.json");
                ProfessorLogin.saveCredentials(email, password, null, "ucenik");
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            });
        });
        signInThread.start();
    }
}
