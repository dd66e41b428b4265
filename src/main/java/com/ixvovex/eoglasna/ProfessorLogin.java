/*
 * Signs a user in with a school email and password, and falls back to creating a professor account
 * when the server reports the login as failed. The login button checks the fields and builds a
 * username from the part of the email before '@'. A worker thread then makes the server call,
 * writes the shared response fields, and saves the returned token and role to credentials.json. A
 * later UI-thread step opens the principal or professor panel, passing email and password as
 * extras. Tapping the password field's end icon toggles whether the password is shown.
 */
package com.ixvovex.eoglasna;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfessorLogin extends AppCompatActivity {
    EditText emailText;
    EditText passwordText;
    Button loginButton;
    MyUtils mUtils = new MyUtils(this);
    TextView textViewLogo;
    String response;
    String[] responseArray;
    WebClient wClient = new WebClient(this);
    /**
     * Set to "yes it is" on the worker thread when the server marks the account as principal; the
     * UI step compares against that exact text to choose PrincipalPanel.
     */
    String isItAPrincipal ="no";
    boolean isPasswordVisible = false;
    /**
     * Static so the static saveCredentials can reach it; it is only assigned in onCreate, so
     * saveCredentials relies on onCreate having run first.
     */
    static File credentialsFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professor_login);
        emailText = findViewById(R.id.editTextEmailAddress);
        passwordText = findViewById(R.id.editTextPassword);
        credentialsFile = new File(getFilesDir(), "credentials.json");

        // Observe 'Eye' drawable and change it according to the visibility of passwords
        Typeface typeface = passwordText.getTypeface();
        passwordText.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of the relative compound drawables is the end icon. A release counts as
                // a tap on it when it lands in the strip the icon occupies: with width 800,
                // paddingEnd 20 and an icon 60 wide, x must be at least 720.
                Drawable drawableEnd = passwordText.getCompoundDrawablesRelative()[2];
                if (drawableEnd != null &&
                        event.getX() >= (passwordText.getWidth() - passwordText.getPaddingEnd() - drawableEnd.getIntrinsicWidth())) {
                    togglePasswordVisibility(passwordText, typeface);
                    // Consumes the release on the icon; every other event returns false so the
                    // field handles it normally.
                    return true;
                }
            }
            return false;
        });

        textViewLogo = findViewById(R.id.textViewLogo);
        textViewLogo.setText(mUtils.colorTextview());

        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(v -> {

            // Removes keyboard from screen when clicked
            hideKeyboard();

            // Error display for empty input fields
            if(mUtils.checkEmpty(emailText, passwordText)){
                emailText.setError(getString(R.string.prazanunosedit));
                passwordText.setError(getString(R.string.prazanunosedit));
                return;
            }
            if(!mUtils.checkEmpty(emailText) && mUtils.checkEmpty(passwordText)){
                passwordText.setError(getString(R.string.prazanunosedit));
                return;
            }
            if(mUtils.checkEmpty(emailText) && !mUtils.checkEmpty(passwordText)){
                emailText.setError(getString(R.string.prazanunosedit));
                return;
            }

            // Translates user input into strings
            String email = emailText.getText().toString(); // Translates user input into string
            String password = passwordText.getText().toString();
            String user = "";

            // Verifies if email is a school email
            if (!email.contains("skole.hr")) {
                emailText.setError("Invalid email");
                emailText.requestFocus();
                return;
            }

            // Creates a username out of the email ("ime.prezime" -> "imeprezime")
            Matcher matcher = Pattern.compile("(.+?(?=@))").matcher(email);
            while (matcher.find()) {
                user = matcher.group(1);
                if (user.contains(".")) {
                    String[] userArray = user.split("\\.");
                    user = userArray[0] + userArray[1];
                }
            }

            String finalUser = user; // Prevents lambda function from rising an error

            // Tries to log in the user, if the account does not exist, it gets created
            Thread loginThread = new Thread(() -> {
                try {
                    // Runs off the UI thread because it does network I/O. Element 0 is the status,
                    // element 1 is the token that gets saved, and element 2 is the role flag,
                    // where "1" marks a principal.
                    responseArray = wClient.login(email, password);
                    response = responseArray[0];
                    if (response.equals("Failed")) {
                        // Asks the user to confirm their email
                        runOnUiThread(this::showEmailConfirmationDialog);
                        response = wClient.createProfessor(finalUser, email, password);
                    } else {
                        // Objects.equals tolerates a null role entry, which falls through to the
                        // professor branch.
                        if (Objects.equals(responseArray[2], "1")) {
                            saveCredentials(email, password, responseArray[1], "ravnatelj");
                            isItAPrincipal ="yes it is"; // Sets String isItAPrincipal to a given value to be used elsewhere
                        }
                        else {

                            saveCredentials(email, password, responseArray[1], "profesor");
                        }
                    }
                } catch (IOException e) {
                    runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                    // Returning here skips navigation, so a network error leaves the user on this
                    // screen with only the toast.
                    return;
                }

                // Automatically log in the user
                runOnUiThread(() -> {
                    // Runs after the worker has written response and isItAPrincipal; any reply
                    // other than "Success" leaves the user here with no further message.
                    if (response.equals("Success")) {
                        if(isItAPrincipal.equals("yes it is")) startActivity(new Intent(this, PrincipalPanel.class).putExtra("email", email).putExtra("password", password));
                        else startActivity(new Intent(this, ProfessorPanel.class).putExtra("email", email).putExtra("password", password));
                    }
                });
            });
            loginThread.start();

        });

    }

    /**
     * Serializes the four values as one JSON object and writes it to credentialsFile. Any I/O or
     * JSON exception is caught and dropped, so callers get no sign of failure.
     */
    public static void saveCredentials(String email, String password, String token, String status) {
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("email", email);
            credentials.put("password", password);
            credentials.put("token", token);
            credentials.put("status",status);
            // Opened without append, so each save replaces the previous contents.
            FileOutputStream fos = new FileOutputStream(credentialsFile);
            fos.write(credentials.toString().getBytes());
            fos.close();
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Flips between masked and visible password input and swaps the end icon to match: eye while
     * masked, eye_off while shown.
     */
    private void togglePasswordVisibility(EditText editText, Typeface typeface) {
        if (isPasswordVisible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.eye, 0); // Change to "eye on" icon
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.eye_off, 0); // Change to "eye off" icon
        }
        // Changing the input type can change the font, so the typeface captured in onCreate is put
        // back; the cursor is then moved to the end of the text.
        editText.setTypeface(typeface);
        isPasswordVisible = !isPasswordVisible;
        editText.setSelection(editText.length());
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    /**
     * Asks the user to confirm their email; the positive button opens an email app chooser, and
     * either button closes the dialog.
     */
    private void showEmailConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alertdialogemailtitle)
                .setMessage(getString(R.string.alertdialogemailmessage))
                .setPositiveButton(getString(R.string.alertdialogopenemail), (DialogInterface dialog, int id) -> {
                    openEmailApp();
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.alertdialognegative), (DialogInterface dialog, int id) -> dialog.dismiss())
                .create().show();
    }

    private void openEmailApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An ACTION_VIEW intent with an empty mailto: URI matches email apps; the chooser lets the
        // user pick one.
        Uri data = Uri.parse("mailto:");
        intent.setData(data);
        startActivity(Intent.createChooser(intent, getString(R.string.intentemailtitle)));
    }

}
