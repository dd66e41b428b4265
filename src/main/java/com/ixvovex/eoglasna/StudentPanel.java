/*
 * Shows the signed-in student's group name and that group's messages. One worker thread asks
 * WebClient for the group name and then for the messages, using the "username" extra, and posts
 * the results to the UI thread. The messages text is read as a JSON array. For each object, a
 * panel_layoutmessages view is filled with its "message" and with its "date" as formatted by
 * PrincipalPanel.formatDateString, and added to the container in array order. An IOException from
 * either request shows a toast and leaves the screen empty.
 */
package com.ixvovex.eoglasna;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the student's group and the messages sent to it, the principal's among them, in the
 * order the server gives.
 */
public class StudentPanel extends AppCompatActivity {
    WebClient wClient = new WebClient(this);
    LinearLayout panelContainer;
    TextView groupNameTextView;
    String groupName;
    String messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_panel);
        String username = getIntent().getStringExtra("username");
        groupNameTextView = findViewById(R.id.textView);
        panelContainer = findViewById(R.id.panel_container);

        // The two requests run in order, so a failure of the first means the second is never made.
        Thread fetchThread = new Thread(() -> {
            try {
                groupName = wClient.getGroupName(username);
                messages = wClient.getMessage(username);
            } catch (IOException e) {
                runOnUiThread(() -> new MyUtils(this).showToast(getString(R.string.dialog_greska)));
                return;
            }
            runOnUiThread(() -> {
                groupNameTextView.setText(groupName);
                // A refused request (null) shows no messages
                if (messages == null) return;
                // Malformed JSON, or an object without "message" or "date", ends the loop
                // silently; panels added before it stay on screen.
                try {
                    JSONArray array = new JSONArray(messages);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject message = array.getJSONObject(i);
                        // Inflating with attachToRoot false takes the container's layout params
                        // without adding the view, so the addView call below adds it exactly once.
                        View panel = getLayoutInflater().inflate(R.layout.panel_layoutmessages, panelContainer, false);
                        TextView tvMessage = panel.findViewById(R.id.message);
                        TextView tvDate = panel.findViewById(R.id.date);
                        tvMessage.setText(message.getString("message"));
                        tvDate.setText(PrincipalPanel.formatDateString(message.getString("date")));
                        panelContainer.addView(panel);
                    }
                } catch (JSONException ignored) {
                }
            });
        });
        fetchThread.start();
    }
}
