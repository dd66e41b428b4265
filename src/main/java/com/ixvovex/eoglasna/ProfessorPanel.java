/*
 * Lists the signed-in professor's groups as stacked cards and lets the user create, rename,
 * message, delete and manage them. Email and password arrive as intent extras and go with every
 * WebClient call. Each call runs on its own worker thread and posts view changes back with
 * runOnUiThread. Cards are children of a ConstraintLayout chained top to bottom, and
 * previousPanelId holds the last card so the next one can attach below it. Popup windows collect
 * input: mode 0 creates a group, 1 sends a message, and any other value renames, with the group
 * code passed along.
 */
package com.ixvovex.eoglasna;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;

public class ProfessorPanel extends AppCompatActivity {
    WebClient wClient = new WebClient(this);
    /**
     * Filled together with groupCodes; groups[i] is shown with groupCodes[i].
     */
    String[] groups;
    String[] groupCodes;
    /**
     * Written by the create worker, then read in the UI runnable that the same worker posts
     * afterwards.
     */
    String groupCode;
    String email;
    String password;
    private ConstraintLayout panelContainer;
    FloatingActionButton floatingButton;
    /**
     * -1 means there is no card yet, so the next card is pinned to the top of the container.
     */
    private int previousPanelId = -1;
    MyUtils mUtil = new MyUtils(this);
    /**
     * Set by worker threads; resultDelete is read in the UI step posted after the delete call, and
     * resultMessage is only written in this class.
     */
    Boolean resultDelete = true;
    Boolean resultMessage = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; every server call below sends these values.
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professor_panel);
        panelContainer = findViewById(R.id.panel_container);


        floatingButton = findViewById(R.id.floatingActionButton);
        floatingButton.setOnClickListener(v -> {
            // Mode 0 opens the create-group popup; the code argument is not read in that mode.
            showPopupWindow(0,"0");
        });
        // Fetch and add groups from the server
        Thread fetchThread = new Thread(() -> {
            try {
                fetchAndAddGroups();
            } catch (IOException e) {
                runOnUiThread(() -> mUtil.showToast(getString(R.string.dialog_greska)));
            }
        });
        fetchThread.start();
    }

    private void fetchAndAddGroups() throws IOException {
        // Two separate requests whose arrays are matched by position; the loop below indexes
        // groupCodes with the length of groups.
        groups = wClient.listGroupNames(email, password);
        groupCodes = wClient.listGroupCodes(email, password);
        // Views are added on the UI thread
        runOnUiThread(() -> {
            for (int i = 0; i < groups.length; i++) {
                addGroupPanel(groups[i], groupCodes[i]);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showPopupWindow(int event, String code) {

        // Initialize a new instance of LayoutInflater service
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the custom layout/view
        View customView;
        // The mode picks the layout, and the matching branch further down wires that layout's
        // button.
        if(event == 0) {
            customView = inflater.inflate(R.layout.input_group_name, null);
        }
        else if(event == 1) {
            customView = inflater.inflate(R.layout.input_message, null);
        }
        else {
            customView = inflater.inflate(R.layout.rename_group, null);
        }

        // Initialize a new instance of popup window
        PopupWindow mPopupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
        );

        // Set an animation for the popup window
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup_animation); // Load animation
        // The animation plays on the inflated view, not on the popup window itself.
        customView.startAnimation(animation); // Apply animation to the customView

        // Display the popup window
        mPopupWindow.showAtLocation(panelContainer, Gravity.CENTER, 0, 0);

        if(event == 0) {
            //Get the View for the button
            Button createButton = customView.findViewById(R.id.createButton);
            createButton.setOnClickListener(v -> {

                EditText groupNameEditText = customView.findViewById(R.id.groupNameText);
                String groupName = groupNameEditText.getText().toString();
                // Names of up to 32 characters pass; 33 or more are refused with an error, and the
                // popup stays open.
                if(groupName.length() > 32) {
                    groupNameEditText.setError("Name too long. (>32)");
                    groupNameEditText.requestFocus();
                    return;
                }

                if (!groupName.isEmpty()) {
                    // The popup closes right after the thread starts, before the server answers;
                    // the card appears only once createGroup returns the code it assigned.
                    Thread createThread = new Thread(() -> {
                        try {
                            groupCode = wClient.createGroup(email, password, groupName);
                        } catch (IOException e) {
                            runOnUiThread(() -> mUtil.showToast(getString(R.string.dialog_greska)));
                            return;
                        }
                        runOnUiThread(() -> addGroupPanel(groupName, groupCode));
                    });
                    createThread.start();
                    mPopupWindow.dismiss();
                }
                else {
                    groupNameEditText.setError("Name is required");
                }
            });
        }
        else if(event == 1) {
            //Get the View for the button
            Button sendMessageButton = customView.findViewById(R.id.sendMessageButton);
            sendMessageButton.setOnClickListener(v -> {

                EditText messageEditText = customView.findViewById(R.id.messageText);
                String message = messageEditText.getText().toString();

                // Messages of up to 2048 characters pass. The popup closes only for non-empty
                // text, and sending starts after it has closed.
                if(message.length() > 2048) {
                    messageEditText.setError("Message too long. (>2048)");
                    messageEditText.requestFocus();
                    return;
                }
                if (!message.isEmpty()) {
                    mPopupWindow.dismiss();
                }
                else {
                    messageEditText.setError("Message is required");
                    messageEditText.requestFocus();
                    return;
                }

                // Goes to the group whose code was passed in when the popup was opened.
                startSendMessageThread(code, message);

            });
        }
        else {
            //Get the View for the button
            Button renameButton = customView.findViewById(R.id.renameButton);
            renameButton.setOnClickListener(v -> {

                EditText groupNameEditText = customView.findViewById(R.id.groupNameText);
                String groupName = groupNameEditText.getText().toString();
                if(groupName.length() > 32) {
                    groupNameEditText.setError("Name too long. (>32)");
                    groupNameEditText.requestFocus();
                    return;
                }

                if (!groupName.isEmpty()) {
                    // The rename is sent in the background while the popup closes at once; the
                    // card's label changes only after the server confirms.
                    refreshGroupName(code, groupName);
                    mPopupWindow.dismiss();
                }
                else {
                    groupNameEditText.setError("Name is required");
                }
            });
        }
    }

    /**
     * Sends on a worker and records the outcome in resultMessage. A false reply and an IOException
     * show the same toast. The started thread is returned to the caller.
     */
    private Thread startSendMessageThread(String code, String message) {
        Thread sendMessageThread = new Thread(() -> {
            try {
                if (!wClient.sendMessage(email, password, code, message)) {
                    runOnUiThread(() -> mUtil.showToast("Failed to send message"));
                    resultMessage=false;
                } else {
                    resultMessage=true;
                }
            } catch (IOException e) {
                runOnUiThread(() -> mUtil.showToast("Failed to send message"));
                resultMessage=false;
            }
        });
        sendMessageThread.start();
        return sendMessageThread;
    }
    /**
     * Builds one group card, wires its buttons and chains it below the previous card; it changes
     * views, so it must run on the UI thread.
     */
    private void addGroupPanel(String groupName, String code) {
        // Inflate the custom layout for the new group
        View newGroupPanel = LayoutInflater.from(this).inflate(R.layout.panel_layout, panelContainer, false);
        // ConstraintSet addresses views by ID, so each inflated card needs a unique one before it
        // can be constrained.
        newGroupPanel.setId(View.generateViewId());

        // Set the group name
        TextView groupNameTextView = newGroupPanel.findViewById(R.id.group_name);
        groupNameTextView.setText(groupName);

        // Set the group code
        TextView codeTextView = newGroupPanel.findViewById(R.id.code_name);
        codeTextView.setText(code);

        groupNameTextView.setOnClickListener(v -> {
            // Reads the code from the TextView when clicked and opens the rename popup for that
            // group.
            showPopupWindow(2, codeTextView.getText().toString());
        });

        // Set click listeners for the buttons (manage, delete, message)
        ImageView manageButton = newGroupPanel.findViewById(R.id.manageButton);
        // Opens the student manager for this group, forwarding its name and code plus the
        // credentials that screen sends with its own server calls.
        manageButton.setOnClickListener(v -> startActivity(new Intent(this, ProfessorStudentManager.class).putExtra("groupName", groupName).putExtra("groupCode", code).putExtra("email", email).putExtra("password", password)));

        ImageView deleteButton = newGroupPanel.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(v -> {
            Thread deleteThread = new Thread(() -> {
                try {
                    // A false reply or an IOException keeps the card and shows a toast; only a
                    // confirmed delete removes it.
                    if (!wClient.deleteGroup(email, password, code))
                        resultDelete = false;
                    else
                        resultDelete = true;
                } catch (IOException e) {
                    resultDelete = false;
                }

                runOnUiThread(() -> {
                    if (!resultDelete) {
                        mUtil.showToast("Failed to delete group");
                        return;
                    }
                    removeGroupPanel(newGroupPanel);
                });
            });

            deleteThread.start();
        });

        ImageView messageButton = newGroupPanel.findViewById(R.id.messageButton);
        messageButton.setOnClickListener(v -> {
            showPopupWindow(1, codeTextView.getText().toString());
        });

        // One clipboard reference serves both copy handlers, so tapping the copy icon or the code
        // text copies the same code.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ImageView copyButton = newGroupPanel.findViewById(R.id.copyButton);
        copyButton.setOnClickListener(v -> {
            ClipData clip = ClipData.newPlainText("Group code", codeTextView.getText().toString());
            clipboard.setPrimaryClip(clip);

            mUtil.showToast(getString(R.string.groupcodecopied));
        });

        codeTextView.setOnClickListener(v -> {
            ClipData clip = ClipData.newPlainText("Group code", codeTextView.getText().toString());
            clipboard.setPrimaryClip(clip);

            mUtil.showToast(getString(R.string.groupcodecopied));
        });

        // Add the new group panel to the container
        panelContainer.addView(newGroupPanel);

        // Update the constraints to arrange panels in a list
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints of all current children, so earlier cards keep their
        // positions when the new connections are applied.
        constraintSet.clone(panelContainer);

        // Example: the first card gets a top margin of 30 from the parent; the second sits 30
        // below the first card's bottom, and so on.
        if (previousPanelId == -1) {
            // This is the first panel
            constraintSet.connect(newGroupPanel.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP, 30); // Margin from the top
        } else {
            // Connect the new panel below the previous one
            constraintSet.connect(newGroupPanel.getId(), ConstraintSet.TOP, previousPanelId,
                    ConstraintSet.BOTTOM, 30); // Margin between panels
        }

        // Connect the panel to the parent (left and right)
        constraintSet.connect(newGroupPanel.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START, 30); // Left margin
        constraintSet.connect(newGroupPanel.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END, 30); // Right margin

        // Apply the constraints
        constraintSet.applyTo(panelContainer);

        // Set this panel as the previous one for the next panel
        previousPanelId = newGroupPanel.getId();
    }

    /**
     * A later card may be attached to the removed one, so the remaining cards are linked again.
     */
    private void removeGroupPanel(View groupPanel) {
        // Remove the panel from the container
        panelContainer.removeView(groupPanel);

        // Update constraints to rearrange remaining panels
        updateConstraints();
    }

    /**
     * Reconnects each child's top edge in child order: with cards A, B and C, removing B puts C 30
     * below A. Start and end constraints are kept from the clone. previousPanelId ends as the last
     * child's ID, or -1 when the container is empty, so the next added card starts at the top.
     */
    private void updateConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(panelContainer);

        int previousId = -1;

        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            View child = panelContainer.getChildAt(i);

            if (previousId == -1) {
                // Connect the first panel to the top of the parent
                constraintSet.connect(child.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 30);
            } else {
                // Connect this panel to the bottom of the previous one
                constraintSet.connect(child.getId(), ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM, 30);
            }

            previousId = child.getId();
        }

        constraintSet.applyTo(panelContainer);

        // Set the last panel as the previous panel
        previousPanelId = previousId;
    }

    /**
     * Success is detected by the reply containing "Group name changed"; any other reply, or an
     * IOException, only shows the error toast.
     */
    private void refreshGroupName(String code, String newGroupName) {
        new Thread(() -> {
            try {
                String response = wClient.renameGroup(email, password, code, newGroupName);
                if (response.contains("Group name changed")) {
                    runOnUiThread(() -> {
                        updateGroupNameInPanel(code, newGroupName);
                        mUtil.showToast(getString(R.string.dialog_grupa_je_preimenovana));
                    });
                } else {
                    runOnUiThread(() -> mUtil.showToast(getString(R.string.dialog_greska)));
                }
            } catch (IOException e) {
                runOnUiThread(() -> mUtil.showToast(getString(R.string.dialog_greska)));
            }
        }).start();
    }

    /**
     * Finds the card by its displayed code and stops at the first match; if none matches, nothing
     * changes.
     */
    private void updateGroupNameInPanel(String groupCode, String newGroupName) {
        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            View groupPanel = panelContainer.getChildAt(i);
            TextView codeTextView = groupPanel.findViewById(R.id.code_name);
            if (codeTextView.getText().toString().equals(groupCode)) {
                TextView groupNameTextView = groupPanel.findViewById(R.id.group_name);
                groupNameTextView.setText(newGroupName);
                break;
            }
        }
    }
}
