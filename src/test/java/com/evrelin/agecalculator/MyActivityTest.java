/*
 * Drives MyActivity under Robolectric through its views. Each test starts a fresh activity, whose
 * startup shows an intro dialog, then types into the six date fields, clicks buttons and checks
 * the resulting dialog, toast, field error, vibration or started intent. The intro dialog captured
 * in start is the baseline: a calculation counts as done only when a newer dialog is the latest
 * one, and as refused when the intro is still the latest. Expected results are built with
 * YearCalculateTest's age and totalDays helpers, so both test classes check the same text.
 */
package com.evrelin.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    /**
     * Order matters: type fills these ids by position (birth day, month, year, then end day,
     * month, year), so a shorter argument list leaves the later fields untouched.
     */
    private static final int[] FIELDS = {R.id.date_input, R.id.month_input, R.id.year_input,
            R.id.end_date_input, R.id.end_month_input, R.id.end_year_input};

    private MyActivity activity;
    private Dialog intro;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Taken right after setup, when the latest dialog is the intro the activity shows on
        // start; the helpers below compare against it.
        intro = ShadowDialog.getLatestDialog();
    }

    /**
     * An empty string still calls setText and so empties a field; TextChangeController passes no
     * emptied text on, so no range error is set for it.
     */
    private void type(String... texts) {
        for (int i = 0; i < texts.length; i++)
            ((EditText) activity.findViewById(FIELDS[i])).setText(texts[i]);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String calculatedResult() {
        click(R.id.calculate_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog != intro check is what proves Calculate opened a new result dialog.
        assertTrue(dialog.isShowing() && dialog != intro);
        return ((TextView) dialog.findViewById(R.id.result)).getText().toString();
    }

    private void assertNothingCalculated(String toast) {
        click(R.id.calculate_button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Reference equality with intro proves no result dialog was created.
        assertTrue(ShadowDialog.getLatestDialog() == intro);
    }

    @Test
    public void startShowsIntroFontsBannerAndHidesEndDate() {
        assertTrue(intro instanceof AlertDialog && intro.isShowing());
        assertNull(ShadowToast.getLatestToast());
        // This amber is the color AdView.loadAd sets, so it shows the activity loaded the banner.
        assertEquals(0xFFFFE082, ((ColorDrawable) activity.findViewById(R.id.adView).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.end_date_root_layout).getVisibility());
    }

    @Test
    public void ageUpToToday() {
        type("1", "1", "2000");
        LocalDate birth = LocalDate.of(2000, 1, 1), today = LocalDate.now();
        // Expected values come from java.time, so the test stays right whatever today's date is.
        Period age = Period.between(birth, today);
        String result = calculatedResult();
        assertTrue(result, result.startsWith(YearCalculateTest.age(age.getYears(), age.getMonths(), age.getDays())));
        assertTrue(result, result.contains(YearCalculateTest.totalDays(ChronoUnit.DAYS.between(birth, today))));
    }

    @Test
    public void ageToEndDateAndShare() {
        click(R.id.to_date);
        type("20", "10", "2000", "16", "3", "2026");
        String result = calculatedResult();
        // 20 Oct 2000 to 16 Mar 2026: 25 years reach 20 Oct 2025, 4 months reach 20 Feb 2026, and
        // 9 + 15 = 24 days remain in the leap-free February and March.
        assertTrue(result, result.startsWith(YearCalculateTest.age(25, 4, 24)));
        assertTrue(result, result.contains(YearCalculateTest.totalDays(9278)));

        // Share must start a chooser wrapping a text/plain intent whose text equals the displayed
        // result exactly.
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(result, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void checkboxShowsAndHidesEndDate() {
        click(R.id.to_date);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_date_root_layout).getVisibility());
        click(R.id.to_date);
        assertEquals(View.GONE, activity.findViewById(R.id.end_date_root_layout).getVisibility());
    }

    /**
     * setText alone fires the text watcher, so the range error appears without clicking Calculate.
     */
    private void assertError(int id, String text, String error) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        assertEquals(error, field.getError().toString());
    }

    @Test
    public void dayAndMonthOutOfRangeSetErrorsAndStopCalculate() {
        String zero = "\u0646\u0627\u0628\u06ce\u062a \u0660 \u0628\u06ce\u062a";
        // Valid values first; each assertError leaves its bad value, so by the Calculate click the
        // day and both months are out of range.
        type("1", "1", "2000");
        assertError(R.id.date_input, "0", zero);
        assertError(R.id.date_input, "32", "\u0646\u0627\u0628\u06ce\u062a \u0644\u06d5 \u0663\u0661 \u06af\u06d5\u0648\u0631\u06d5\u062a\u0631 \u0628\u06ce\u062a");
        assertError(R.id.month_input, "0", zero);
        assertError(R.id.end_month_input, "13", "\u0646\u0627\u0628\u06ce\u062a \u0644\u06d5 \u0661\u0662 \u06af\u06d5\u0648\u0631\u06d5\u062a\u0631 \u0628\u06ce\u062a");
        assertNothingCalculated("\u06a9\u06ce\u0634\u06d5\u06a9\u0627\u0646 \u0686\u0627\u06a9 \u0628\u06a9\u06d5\u0648\u06d5");
        // A refused calculation also vibrates the device for 30 ms.
        assertEquals(30, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Putting all typed fields back in range, end month 12 included, lets Calculate succeed
        // again.
        type("1", "1", "2000", "1", "12");
        calculatedResult();
    }

    @Test
    public void emptyFieldsToastAndOpenNothing() {
        // The empty month triggers the missing-birth-field toast.
        type("1", "", "2000");
        assertNothingCalculated("\u0695\u06c6\u0698\u06cc \u0644\u06d5 \u062f\u0627\u06cc\u06a9 \u0628\u0648\u0648\u0646\u062a \u0628\u0646\u0648\u0648\u0633\u06d5");
        click(R.id.to_date);
        // With the end date shown, the missing end year triggers a different toast from a missing
        // birth field.
        type("1", "1", "2000", "1", "1");
        assertNothingCalculated("\u0628\u06d5\u0631\u0648\u0627\u06d5\u0631\u06cc \u0626\u06d5\u0645\u0695\u06c6 \u0628\u0646\u0648\u0648\u0633\u06d5");
    }

    @Test
    public void endYearBeforeBirthYearToastsTheMessage() {
        click(R.id.to_date);
        // End year 2000 precedes birth year 2001; the toast is the same exception message
        // YearCalculateTest expects.
        type("1", "1", "2001", "1", "1", "2000");
        assertNothingCalculated("\u0646\u0627\u0628\u06ce\u062a \u0633\u0627\u06b5\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u0644\u06d5 \u0633\u0627\u06b5\u06cc \u062f\u0648\u0648\u06d5\u0645 \u0632\u06cc\u0627\u062a\u0631 \u0628\u06ce\u062a.");
    }

    @Test
    public void clearEmptiesAllFields() {
        type("1", "2", "2000", "3", "4", "2020");
        click(R.id.clear_button);
        for (int id : FIELDS)
            assertEquals("", ((EditText) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void exitAsksFirst() {
        // Called directly with null in place of the clicked view.
        activity.exit(null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog button clicks are handled through a message on the main looper, so it must
        // be idled before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.exit(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backToastsAndStays() {
        activity.onBackPressed();
        assertEquals("\u062a\u06a9\u0627\u06cc\u06d5 \u06a9\u0644\u06cc\u06a9 \u0644\u06d5 \u062f\u0648\u06af\u0645\u06d5\u06cc \u0686\u0648\u0648\u0646\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5 \u0628\u06a9\u06d5 \u0644\u06d5 \u0633\u06d5\u0631\u06d5\u0648\u06d5", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void licenceShowsLinksWithoutShare() {
        activity.openLicense(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.result)).getText();
        // The licence reuses the result layout: two links in its text and the Share button hidden.
        assertEquals(2, text.getSpans(0, text.length(), URLSpan.class).length);
        assertEquals(View.GONE, dialog.findViewById(R.id.share).getVisibility());
    }

    @Test
    public void interstitialShownAfterEachActionAndReloaded() {
        // Read by reflection to get the very ad the activity shows; here loadAd marks it loaded at
        // once and show unloads it and calls onAdClosed at once.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        activity.onBackPressed();
        // Back showed the ad, which unloaded it, so being loaded again proves the activity
        // reloaded it.
        assertTrue(ad.isLoaded());
        final int[] shown = {0};
        // Replacing the activity's listener removes its reload on close, so after Calculate the ad
        // stays unloaded and the loop reloads it by hand before each action.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
            }
        });
        type("1", "1", "2000");
        click(R.id.calculate_button);
        assertFalse(ad.isLoaded());
        for (Runnable action : new Runnable[]{() -> click(R.id.clear_button), () -> activity.exit(null), activity::onBackPressed}) {
            ad.loadAd(new AdRequest.Builder().build());
            action.run();
        }
        // One show from Calculate plus one each from Clear, exit and back gives 4; the show from
        // the first back came before this listener was set.
        assertEquals(4, shown[0]);
    }
}
