/*
 * Lets a student join a group by its code. On a click the code field must not be empty, or it
 * shows an error and sends nothing. Otherwise the code and the "username" extra go to
 * WebClient.joinGroup on a worker thread. The answer is handled back on the UI thread: "Success"
 * opens StudentPanel, and any other text or an IOException shows a toast.
 */
package com.ixvovex.eoglasna;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * A signed-in student who is in no group joins one by its code.
 */
public class StudentLogin extends AppCompatActivity {
    MyUtils mUtils = new MyUtils(this);
    WebClient wClient = new WebClient(this);
    TextView textViewLogo;
    EditText groupCodeText;
    Button joinButton;
    /**
     * Written by the worker thread and read only by the runnable it posts afterwards, so the
     * switch sees this request's answer.
     */
    String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_login);
        String username = getIntent().getStringExtra("username");

        textViewLogo = findViewById(R.id.textViewLogo);
        textViewLogo.setText(mUtils.colorTextview());
        groupCodeText = findViewById(R.id.editTextGroupCode);
        joinButton = findViewById(R.id.buttonJoinGroup);

        joinButton.setOnClickListener(v -> {
            if (mUtils.checkEmpty(groupCodeText)) {
                groupCodeText.setError(getString(R.string.prazanunosedit));
                return;
            }
            String code = groupCodeText.getText().toString();

            // The request runs off the main thread, because Android does not allow network calls
            // on it.
            Thread joinThread = new Thread(() -> {
                try {
                    response = wClient.joinGroup(username, code);
                } catch (IOException e) {
                    runOnUiThread(() -> mUtils.showToast(getString(R.string.dialog_greska)));
                    // Returning here keeps the switch below from running after a failed request.
                    return;
                }
                runOnUiThread(() -> {
                    switch (response) {
                        case "Success" -> {
                            // StudentPanel gets the same fullName and username extras
                            startActivity(new Intent(this, StudentPanel.class).putExtras(getIntent()));
                            // Finishing keeps the back button from returning to the join screen
                            // once the student has a group.
                            finish();
                        }
                        case "User in group" -> mUtils.showToast("Already in a group");
                        // Every other reply, server errors included, is reported as a bad code.
                        default -> mUtils.showToast("Invalid group code");
                    }
                });
            });
            joinThread.start();
        });
    }
}
