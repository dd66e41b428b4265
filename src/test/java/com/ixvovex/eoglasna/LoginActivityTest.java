package com.ixvovex.eoglasna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void startScreenShowsLogoDisclaimerAndBothSignIns() throws Exception {
        Activity start = startApp();
        assertTrue(start instanceof LoginActivity);

        Spanned logo = (Spanned) ((TextView) start.findViewById(R.id.textViewLogo)).getText();
        ForegroundColorSpan[] colours = logo.getSpans(0, logo.length(), ForegroundColorSpan.class);
        assertEquals("eOglasna", logo.toString());
        assertEquals(ContextCompat.getColor(start, R.color.textcolor), colours[0].getForegroundColor());
        assertEquals("e", logo.subSequence(logo.getSpanStart(colours[0]), logo.getSpanEnd(colours[0])).toString());
        assertEquals(ContextCompat.getColor(start, R.color.primarycolor), colours[1].getForegroundColor());
        assertEquals("Oglasna", logo.subSequence(logo.getSpanStart(colours[1]), logo.getSpanEnd(colours[1])).toString());

        TextView disclaimer = start.findViewById(R.id.textViewDisclaimer);
        Spanned text = (Spanned) disclaimer.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(disclaimer);
        Intent terms = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-legal.example/tos.html", terms.getDataString());
        links[1].onClick(disclaimer);
        assertEquals("https://app-legal.example/policy.html", shadowOf(start).getNextStartedActivity().getDataString());

        click(start, R.id.proLogin);
        next(start, ProfessorLogin.class);
        click(start, R.id.stuLogin);
        next(start, StudentPreLogin.class);
    }
}
