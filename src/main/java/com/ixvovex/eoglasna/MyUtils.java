/*
 * Small helpers tied to one Context: styling the app name, showing short toasts and testing
 * whether input fields are blank.
 */
package com.ixvovex.eoglasna;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class MyUtils {

    Context mContext;

    public MyUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Colors the first "e" with textcolor and the first "Oglasna" with primarycolor; for
     * "eOglasna" those are ranges 0–1 and 1–8. The string must contain both, or indexOf gives -1
     * and setSpan throws.
     */
    public SpannableString colorTextview() {
        int color1 = ContextCompat.getColor(mContext, R.color.textcolor);
        int color2 = ContextCompat.getColor(mContext, R.color.primarycolor);
        String fullText = mContext.getResources().getString(R.string.eoglasna);
        SpannableString spannableString = new SpannableString(fullText);
        int startIndex1 = fullText.indexOf("e");
        int endIndex1 = startIndex1 + "e".length();
        spannableString.setSpan(new ForegroundColorSpan(color1), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex2 = fullText.indexOf("Oglasna");
        int endIndex2 = startIndex2 + "Oglasna".length();
        spannableString.setSpan(new ForegroundColorSpan(color2), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when every field is empty or exactly "0". One filled field makes it false, and no
     * fields at all gives true.
     */
    public boolean checkEmpty(EditText... editTexts) {
        int count = 0;
        for (EditText editText : editTexts) {
            if (editText.getText().toString().isEmpty() || editText.getText().toString().equals("0")) {
                count++;
            }
        }
        return count == editTexts.length;
    }
}
