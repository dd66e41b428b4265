/*
 * Shows the students of one group and lets the professor kick or ban each one. Group code, name,
 * email and password come from intent extras. A worker thread fetches student emails and names,
 * which are paired by position, and then the list is rebuilt on the UI thread. Each kick or ban
 * runs on its own worker. On success it removes the student's entries from both lists and the
 * student's panel from the container.
 */
package com.ixvovex.eoglasna;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfessorStudentManager extends AppCompatActivity {
    private LinearLayout studentContainer;
    private List<String> studentNameList = new ArrayList<>();
    private List<String> studentEmailList = new ArrayList<>();
    private final WebClient wClient = new WebClient(this);
    private String groupCode;
    private String email;
    private String password;
    /**
     * Written by the most recent kick or ban worker and read in the UI step that worker posts.
     */
    private boolean success = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; the credentials and group code are sent with
        // every server call here.
        groupCode = getIntent().getStringExtra("groupCode");
        String groupName = getIntent().getStringExtra("groupName");
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_professor_student_manager);

        // Edge-to-edge drawing lets content extend under the system bars, so the root view is
        // padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });



        ImageView backArrow = findViewById(R.id.backArrow);
        TextView groupNameTextView = findViewById(R.id.groupNameTextView);
        studentContainer = findViewById(R.id.studentContainer);

        // Set the group name
        groupNameTextView.setText(groupName);

        // Handle back arrow click
        backArrow.setOnClickListener(v -> finish());


        Thread fetchThread = new Thread(() -> {
            try {
                // Copied into ArrayLists because Arrays.asList returns a fixed-size list, and the
                // kick and ban handlers later remove entries from these lists.
                studentEmailList = new ArrayList<>(Arrays.asList(wClient.getStudentEmails(email, password, groupCode)));
                studentNameList = new ArrayList<>(Arrays.asList(wClient.getStudentNames(email, password, groupCode)));
            } catch (IOException e) {
                // On failure the lists stay empty and no panels are shown.
                runOnUiThread(() -> new MyUtils(this).showToast(getString(R.string.dialog_greska)));
                return;
            }

            // Populate the student list
            runOnUiThread(this::populateStudentPanels);
        });
        fetchThread.start();
    }

    private void populateStudentPanels() {
        // Clearing first means a second call rebuilds the list instead of adding duplicates.
        studentContainer.removeAllViews();

        // Loops over the names; a name with no email at the same index passes a null email to the
        // handlers.
        for (int i = 0; i < studentNameList.size(); i++) {
            String studentName = studentNameList.get(i);

            // Inflate student panel layout
            View studentPanel = getLayoutInflater().inflate(R.layout.student_list_panel, studentContainer, false);

            // Set the student name
            TextView nameTextView = studentPanel.findViewById(R.id.studentNameTextView);
            nameTextView.setText(studentName);

            // Set the remove action for cross icon
            ImageView removeButton = studentPanel.findViewById(R.id.removeStudentButton);
            ImageView removeButton2 = studentPanel.findViewById(R.id.removeStudentButton2);
            // Email is captured now, since list indices shift once a student is removed
            String studentEmail = i < studentEmailList.size() ? studentEmailList.get(i) : null;
            removeButton.setOnClickListener(v -> kickStudent(studentEmail, studentPanel));
            removeButton2.setOnClickListener(v -> banStudent(studentEmail, studentPanel));

            // Add the panel to the container
            studentContainer.addView(studentPanel);
        }
    }

    // Method to kick a student and update the panel list
    private void kickStudent(String studentEmail, View studentPanel) {
        Thread kickThread = new Thread(() -> {
            try {
                success = wClient.kickStudent(email, password, groupCode, studentEmail);
            } catch (IOException e) {
                runOnUiThread(() -> new MyUtils(this).showToast(getString(R.string.dialog_greska)));
                return;
            }
            runOnUiThread(() -> {
                if (success) {
                    // The lookup is by email, so it still finds the right entry after earlier
                    // removals have shifted the indices; if the email is not found, neither the
                    // lists nor the panel change.
                    int index = studentEmailList.indexOf(studentEmail);
                    if (index != -1) {
                        studentNameList.remove(index);
                        studentEmailList.remove(index);
                        studentContainer.removeView(studentPanel);
                    }
                }
            });
        });
        kickThread.start();
    }

    // Method to ban a student and update the panel list
    private void banStudent(String studentEmail, View studentPanel) {
        Thread banThread = new Thread(() -> {
            try {
                success = wClient.banStudent(email, password, groupCode, studentEmail);
            } catch (IOException e) {
                runOnUiThread(() -> new MyUtils(this).showToast(getString(R.string.dialog_greska)));
                return;
            }
            runOnUiThread(() -> {
                if (success) {
                    // Same removal as for a kick; a false reply leaves the panel in place and
                    // shows nothing.
                    int index = studentEmailList.indexOf(studentEmail);
                    if (index != -1) {
                        studentNameList.remove(index);
                        studentEmailList.remove(index);
                        studentContainer.removeView(studentPanel);
                    }
                }
            });
        });
        banThread.start();
    }
}
