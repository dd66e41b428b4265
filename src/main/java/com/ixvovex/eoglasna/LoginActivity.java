/*
 * Entry screen that restores a saved session or offers student and professor login. onCreate sets
 * the credentials file path, then starts a background thread for checkSession. That method reads
 * the stored status and credentials, asks the server through WebClient whether they still hold,
 * and on success opens the matching panel. Meanwhile onCreate asks for the notification permission
 * and stores the current messaging token in the preferences that FirebaseNotifications also
 * writes. The response and groupCheck fields carry results from worker threads back to
 * checkSession, which joins each thread before reading them.
 */
package com.ixvovex.eoglasna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Bound to the activity itself, so its toasts use this screen's context.
     */
    MyUtils mUtils = new MyUtils(LoginActivity.this);
    TextView textViewLogo, textViewDisclaimer;
    Button stuLogin, proLogin;
    /**
     * Written by each worker thread in checkSession and read only after that thread has been
     * joined.
     */
    String response;
    /**
     * Starts empty and stays so if checkGroup fails, which routes the student to StudentLogin.
     */
    String groupCheck = "";
    /**
     * Static and set in onCreate; checkSession reads it on its own thread.
     */
    static File credentialsFile;
    WebClient wClient = new WebClient(LoginActivity.this);

    /**
     * Registered as a field because the activity result API must be registered before the activity
     * starts; the grant or denial is not acted on here.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Base_Theme_eOglasna);
        setContentView(R.layout.activity_login);
        Context context = getApplicationContext();
        // Must be set before the thread below starts, since checkSession opens this file first.
        credentialsFile = new File(getFilesDir(), "credentials.json");

        // checkSession runs on a thread of its own, so the screen does not wait while each network
        // call completes. It may start another activity. Setup below runs meanwhile.
        new Thread(() -> {
            try {
                checkSession();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }).start();

        // Runs on the UI thread without waiting for the session check.
        askNotificationPermission();
        // The token arrives asynchronously. A student session that checkSession resumes may
        // therefore use whatever token an earlier launch or onNewToken stored, which may be null.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            String token = task.getResult();
            // Stores the token fetched on each successful launch, so the stored value is refreshed
            // even when onNewToken does not run.
            saveTokenToPreferences(context, token);
        });

        textViewLogo = findViewById(R.id.textViewLogo);
        textViewLogo.setText(mUtils.colorTextview());

        textViewDisclaimer = findViewById(R.id.textViewDisclaimer);
        textViewDisclaimerColor(textViewDisclaimer);

        stuLogin = findViewById(R.id.stuLogin);
        proLogin = findViewById(R.id.proLogin);

        stuLogin.setOnClickListener(v -> {
            // Both buttons start the next screen on top of this one without finishing it.
            startActivity(new Intent(LoginActivity.this, StudentPreLogin.class));
        });

        proLogin.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, ProfessorLogin.class));
        });
    }

    /**
     * Any of these returns silently and leaves the login screen showing: a missing file, malformed
     * JSON, or a missing "status", "email" or "password" key ("token" too for profesor and
     * ravnatelj). Each network call runs on a new thread that is joined at once, so the calls
     * happen one after another. A failed call shows an error toast. What it shows or starts runs
     * on the UI thread.
     */
    private void checkSession() throws IOException {
        String type;
        String email;
        String password;
        String fireBaseToken;

        try {
            FileInputStream fis = new FileInputStream(credentialsFile);
            // The buffer is sized by available(), the file is read in a single read call, and the
            // bytes are decoded with the platform default charset.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            String jsonString = new String(data);
            JSONObject jsonObject = new JSONObject(jsonString);
            type = jsonObject.getString("status");
            // Any status other than profesor or ravnatelj, including an unknown one, is handled as
            // a student below, with no token read.
            switch (type) {
                case "profesor" -> {
                    email = jsonObject.getString("email");
                    password = jsonObject.getString("password");
                    fireBaseToken = jsonObject.getString("token");
                }
                case "ravnatelj" -> {
                    email = jsonObject.getString("email");
                    password = jsonObject.getString("password");
                    fireBaseToken = jsonObject.getString("token");
                }
                default -> {
                    email = jsonObject.getString("email");
                    password = jsonObject.getString("password");
                    fireBaseToken = null;
                }
            }

        } catch (IOException | JSONException ignored) {
            return;
        }

        // The professor and principal paths differ only in the panel they open; both send the
        // stored token along with email and password.
        if (type.equals("profesor")) {
            Thread checkSessionThread = new Thread(() -> {
                try {
                    response = wClient.checkSession(email, password, fireBaseToken);
                } catch (RuntimeException e) {
                    // WebClient.checkSession throws this when the request fails. The user stays here.
                    response = "Failed";
                    runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                }
            });
            checkSessionThread.start();
            try {
                // join blocks only the checkSession thread, never the UI thread, and makes the
                // write to response visible here.
                checkSessionThread.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            // Only the exact reply "Success" opens the panel; "Failed" or any other reply leaves
            // this screen showing.
            if (response.equals("Success")) {
                Intent i = new Intent(getApplicationContext(), ProfessorPanel.class);
                i.putExtra("email", email);
                i.putExtra("password", password);
                // startActivity is posted to the UI thread because this code runs on the
                // checkSession thread.
                runOnUiThread(() -> startActivity(i));
            }
        } else if (type.equals("ravnatelj")) {
            Thread checkSessionThread = new Thread(() -> {
                try {
                    response = wClient.checkSession(email, password, fireBaseToken);
                } catch (RuntimeException e) {
                    // WebClient.checkSession throws this when the request fails. The user stays here.
                    response = "Failed";
                    runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                }
            });
            checkSessionThread.start();
            try {
                checkSessionThread.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (response.equals("Success")) {
                // PrincipalPanel reads these two extras in onCreate and sends them with each
                // request.
                Intent i = new Intent(getApplicationContext(), PrincipalPanel.class);
                i.putExtra("email", email);
                i.putExtra("password", password);
                runOnUiThread(() -> startActivity(i));
            }
        } else {
            // Builds names from the text before "@", which must have the form first.last with both
            // parts non-empty. Otherwise parts[1] or substring throws. Example: "ana.horvat@..."
            // gives username "anahorvat" and imePrezime "Ana Horvat". If several matches occur, the
            // last one wins.
            Pattern pattern = Pattern.compile("([^@]*)@");
            Matcher matcher = pattern.matcher(email);
            String imePrezime = "";
            String username = "";
            while (matcher.find()) {
                String part = matcher.group(1);
                String[] parts = part.split("\\.");
                username = parts[0] + parts[1];
                parts[0] = parts[0].substring(0, 1).toUpperCase() + parts[0].substring(1);
                parts[1] = parts[1].substring(0, 1).toUpperCase() + parts[1].substring(1);

                String ime = parts[0];
                String prezime = parts[1];
                imePrezime = ime + " " + prezime;
            }

            // An effectively final copy that the lambdas can capture, because username is reassigned
            // in the loop.
            String finalUsername = username;
            Thread checkIfUserExistsThread = new Thread(() -> {
                try {
                    response = wClient.checkIfUserExists(finalUsername);
                } catch (IOException e) {
                    // Neither reply below, so the user stays here
                    response = "Failed";
                    runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                }
            });
            checkIfUserExistsThread.start();
            try {
                checkIfUserExistsThread.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The test uses contains, not equals, so the reply only has to include the phrase.
            // Banned is tested first, so a reply with both phrases counts as banned. A reply with
            // neither, such as "Failed", leaves this screen showing.
            if (response.contains("User banned")) {
                runOnUiThread(() -> mUtils.showToast("Banned"));
            } else if (response.contains("User exists")) {
                Thread updateToken = new Thread(() -> {
                    try {
                        // Sends whatever token the preferences hold, which may be null if none was
                        // stored yet. A failure here is only reported; the login continues.
                        wClient.updateUserFCMToken(finalUsername, FirebaseNotifications.getTokenFromPreferences(LoginActivity.this));
                    } catch (IOException e) {
                        runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                    }
                });
                updateToken.start();
                try {
                    // Joined before the group check, so the token update finishes first.
                    updateToken.join();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                // The target class is chosen after the group check; the extras are the names built
                // above.
                Intent i = new Intent();
                i.putExtra("fullName", imePrezime);
                i.putExtra("username", username);

                Thread checkGroupThread = new Thread(() -> {
                    try {
                        groupCheck = wClient.checkGroup(finalUsername);
                    } catch (IOException e) {
                        // groupCheck keeps "", so StudentLogin opens
                        runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                    }
                });
                checkGroupThread.start();
                try {
                    checkGroupThread.join();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                // Only the exact reply "Success" opens StudentPanel; any other reply, or the ""
                // left by a failed call, opens StudentLogin.
                if (groupCheck.equals("Success")) {
                    i.setClass(LoginActivity.this, StudentPanel.class);
                } else {
                    i.setClass(LoginActivity.this, StudentLogin.class);
                }
                runOnUiThread(() -> startActivity(i));
            }
        }
    }

    /**
     * Colors the two link phrases (R.string.uvjetilink and R.string.privatnostlink) in the
     * disclaimer and makes each open its web address through ACTION_VIEW in whatever app handles
     * it. Each phrase must occur in the disclaimer text: indexOf gives -1 otherwise, and setSpan
     * rejects a negative start. Only the first occurrence of each phrase is styled.
     */
    public void textViewDisclaimerColor(TextView textView) {
        String fullText = ContextCompat.getString(LoginActivity.this, R.string.disclaimerlogin);
        int color = ContextCompat.getColor(LoginActivity.this, R.color.textcolor);
        SpannableString spannableString = new SpannableString(fullText);
        int startIndex = fullText.indexOf(getString(R.string.uvjetilink));
        int endIndex = startIndex + getString(R.string.uvjetilink).length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex2 = fullText.indexOf(getString(R.string.privatnostlink));
        int endIndex2 = startIndex2 + getString(R.string.privatnostlink).length();
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span and this clickable span cover the same range; updateDrawState applies the
        // same color again and removes the default link underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-legal.example/tos.html"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-legal.example/policy.html"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Writes to the same preferences file and key as FirebaseNotifications.saveTokenToPreferences,
     * so getTokenFromPreferences reads whichever token was saved last. apply writes to disk
     * asynchronously, but the in-memory value is visible at once.
     */
    public static void saveTokenToPreferences(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("fcm_token", token);
        editor.apply();
    }

    /**
     * Asks only on Android 13 (API 33, TIRAMISU) and later, where posting notifications needs a
     * runtime permission, and asks nothing if the permission is already granted. If the user has
     * declined before, the explanation dialog is shown instead of asking directly.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    showPermissionExplanationDialog();
                } else {
                    requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    /**
     * Cannot be dismissed by back or outside taps, so the user must choose: accept asks again with
     * request code 1, and decline shows the closing dialog.
     */
    private void showPermissionExplanationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dopustenje_za_obavijesti_potrebna)
                .setMessage(R.string.ova_aplikacija_treba_dopu_tenje_za_obavijesti_kako_bi_funkcionirala_molimo_odobrite_zahtjev_za_dopu_tenje_za_nastavak)
                .setPositiveButton(R.string.prihvacam, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue and ask again for the permission
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
                    }
                })
                .setNegativeButton(R.string.ne_hvala, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAppCannotFunctionDialog();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Its only button finishes this activity, and the dialog cannot be cancelled.
     */
    private void showAppCannotFunctionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aplikacija_nije_u_funkciji)
                .setMessage(R.string.ovoj_aplikaciji_su_potrebna_dopu_tenja_za_obavijesti_kako_bi_funkcionirala_molimo_vas_da_dopustite_obavijesti)
                .setCancelable(false)
                .setPositiveButton(R.string.zatvori_aplikaciju, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is used only by the explanation dialog's request; the launcher's result
        // goes to its own callback instead. A denial or an empty result, as when the request is
        // interrupted, shows the closing dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                showAppCannotFunctionDialog();
            }
        }
    }
}
