/*
 * Screen that LoginActivity opens for the ravnatelj status. It shows the messages kept in
 * messages.json and sends new ones with the email and password passed in as extras. onCreate
 * starts a background fetch of the latest server message and at once draws what the file already
 * holds; the fetch saves any new message and redraws on the UI thread. A new message goes to the
 * server on its own thread while the text is saved locally and the list is redrawn straight away.
 * The file holds one JSON array of objects with "message" and "date", and every write goes through
 * the synchronized saveMessageToFile.
 */
package com.ixvovex.eoglasna;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrincipalPanel extends AppCompatActivity {
    String email, password;
    LinearLayout panelContainer;
    File messageFile;
    /**
     * Set by the send thread after each attempt; nothing here waits for it.
     */
    boolean resultMessage;
    WebClient wClient = new WebClient(PrincipalPanel.this);
    MyUtils mUtil = new MyUtils(PrincipalPanel.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_panel);

        panelContainer = findViewById(R.id.panel_container);
        messageFile = new File(getFilesDir(), "messages.json");
        FloatingActionButton fab = findViewById(R.id.floatingActionButton);
        fab.setOnClickListener(v -> openMessageInputDialog());
        // The fetch does not block, so the load below draws the stored messages without waiting
        // for it.
        fetchAndSaveLatestMessage();
        loadAndDisplayMessages();
    }

    private void openMessageInputDialog() {
        View popupViewInput = LayoutInflater.from(this).inflate(R.layout.input_message, null);
        PopupWindow popupWindowInput = new PopupWindow(popupViewInput, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupViewInput.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup_animation));
        popupWindowInput.showAtLocation(panelContainer, Gravity.CENTER, 0, 0);
        Button sendMessageButton = popupViewInput.findViewById(R.id.sendMessageButton);
        sendMessageButton.setOnClickListener(v -> {
            EditText messageText = popupViewInput.findViewById(R.id.messageText);
            String message = messageText.getText().toString();
            // The length limit is checked first; the popup closes only once the text is non-empty
            // and at most 2048 characters.
            if (message.length() > 2048) {
                messageText.setError("Message too long. (>2048)");
                messageText.requestFocus();
                return;
            }
            if (message.isEmpty()) {
                messageText.setError("Message is required");
                messageText.requestFocus();
                return;
            } else {
                popupWindowInput.dismiss();
            }
            sendMessage(message);
        });
    }

    private void sendMessage(String message) {
        // Not joined: the message is saved and shown locally whatever the send result, and a
        // failed send only shows a toast.
        startSendMessageThread(message);
        // The date is stored as year-month-day, the format formatDateString parses back for
        // display.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", message);
            jsonObject.put("date", currentDate);
        } catch (JSONException e) {
            return;
        }
        saveMessageToFile(jsonObject);
        loadAndDisplayMessages();
    }

    private void fetchAndSaveLatestMessage() {
        new Thread(() -> {
            try {
                String jsonString = wClient.fetchLatestPrincipalMessage(email, password);
                // A null or empty reply is ignored, and so is a message or date that is missing or
                // empty.
                if (jsonString != null && !jsonString.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String message = jsonObject.optString("message", "");
                    String date = jsonObject.optString("date", "");
                    if (!message.isEmpty() && !date.isEmpty()) {
                        JSONObject messageObject = new JSONObject();
                        messageObject.put("message", message);
                        messageObject.put("date", date);
                        saveMessageToFile(messageObject);
                        // Views may only be touched on the UI thread.
                        runOnUiThread(this::loadAndDisplayMessages);
                    }
                }
            } catch (JSONException | RuntimeException ignored) {
                // fetchLatestPrincipalMessage reports a failed request as a RuntimeException
            }
        }).start();
    }

    private Thread startSendMessageThread(String message) {
        Thread sendMessageThread = new Thread(() -> {
            try {
                boolean success = wClient.pSendMessage(email, password, message);
                if (!success) {
                    // Toasts must be shown on the UI thread
                    runOnUiThread(() -> mUtil.showToast("Failed to send message"));
                    resultMessage = false;
                    return;
                }
                resultMessage = true;
            } catch (IOException e) {
                runOnUiThread(() -> mUtil.showToast("Failed to send message"));
                resultMessage = false;
            }
        });
        sendMessageThread.start();
        return sendMessageThread;
    }

    private synchronized void saveMessageToFile(JSONObject messageObject) {
        JSONArray allMessages = loadMessagesFromFile();
        // Synchronized, as the fetch thread and the UI thread both save.
        // Null means the file could not be read or parsed. Nothing is written then, so the
        // existing file stays as it is. Duplicates are matched on message text alone, so the same
        // text with another date is dropped.
        if (allMessages != null && !isMessageAlreadyInJsonArray(allMessages, messageObject)) {
            allMessages.put(messageObject);
            // The whole array is rewritten each time, and a write error is dropped silently.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(messageFile))) {
                writer.write(allMessages.toString());
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Scans linearly on message text. An entry that is not a JSON object ends the scan with false,
     * so a duplicate placed after it is not found.
     */
    private boolean isMessageAlreadyInJsonArray(JSONArray messages, JSONObject newMessage) {
        String newMessageText = newMessage.optString("message");
        for (int i = 0; i < messages.length(); i++) {
            try {
                JSONObject message = messages.getJSONObject(i);
                String messageText = message.optString("message");
                if (newMessageText.equals(messageText)) {
                    return true;
                }
            } catch (JSONException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * A missing file gives an empty array, as on first use. A read or parse failure gives null,
     * which callers treat as nothing to show or write. Lines are joined without newlines, which
     * JSON whitespace rules allow.
     */
    private JSONArray loadMessagesFromFile() {
        JSONArray messages = new JSONArray();
        if (!messageFile.exists()) return messages;

        try (BufferedReader reader = new BufferedReader(new FileReader(messageFile))) {
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
            return new JSONArray(jsonBuilder.toString());
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private void loadAndDisplayMessages() {
        JSONArray messages = loadMessagesFromFile();
        if (messages == null) return;

        panelContainer.removeAllViews();
        // Walks the array backwards while addPanel inserts each view at the top, so the two
        // reversals cancel. For [A, B, C], C goes in first, then B above it, then A, leaving A, B,
        // C from the top in file order.
        for (int i = messages.length() - 1; i >= 0; i--) {
            try {
                JSONObject message = messages.getJSONObject(i);
                // isNull is also true for a missing key, so such entries show "No date". An entry
                // without "message" is skipped by the catch.
                String date = message.isNull("date") ? "No date" : message.getString("date");
                addPanel(message.getString("message"), formatDateString(date));
            } catch (JSONException ignored) {
            }
        }
    }

    private void addPanel(String message, String date) {
        if (Objects.equals(message, "5d220cb009") || Objects.equals(date, "5d220cb009")) return;
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.panel_layoutmessages, null);

        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvDate = view.findViewById(R.id.date);
        tvMessage.setText(message);
        tvDate.setText(date);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // The bottom margin is in pixels, not dp.
        params.setMargins(0, 0, 0, 20);
        view.setLayoutParams(params);

        panelContainer.addView(view, 0);
    }

    /**
     * Creates new formatters on each call, since SimpleDateFormat instances are not thread-safe to
     * share. Turns year-month-day into day.month.year order. A string that does not start with
     * that pattern, including "No date", comes back as "No date".
     */
    static String formatDateString(String dateStr) {
        String defaultDate = "No date";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        try {
            Date date = inputFormat.parse(dateStr);
            return date != null ? outputFormat.format(date) : defaultDate;
        } catch (Exception e) {
            return defaultDate;
        }
    }
}
