/*
 * Collects a birth date and an optional end date as day, month and year text fields, checks day
 * and month values as they are typed, and hands both dates to YearCalculate, whose getResult
 * callback shows the computed age in a dialog with a share button. When the end-date checkbox is
 * unchecked, the end-date fields are hidden and today's date from the device calendar is used
 * instead. The validators and calculateAge share the isError flag, so an out-of-range value in any
 * watched field blocks calculation until a later valid entry in any watched field resets it.
 * onCreate must run initViews before updateUI and the watchers, because both read the view fields
 * and lists it fills. A banner ad loads at start, and a preloaded interstitial is shown after
 * back, clear, calculate and exit whenever one is loaded.
 */
package com.evrelin.agecalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Calendar;

public class MyActivity extends Activity {

    String APP_TOKEN = "YOUR_APP_TOKEN";
    TextView yourBirthDate, calculate, clear;
    CheckBox toDate;
    /**
     * The order is day, month, year: calculateAge reads index 0 as day, 1 as month and 2 as year,
     * and the watchers use indexes 0 and 1, so reordering these ids changes which value is which.
     */
    int[] startEditTextIds = new int[]{R.id.date_input, R.id.month_input, R.id.year_input};
    /**
     * Filled by initViews in the same order as startEditTextIds.
     */
    ArrayList<EditText> edit_texts = new ArrayList<>();
    /**
     * Same day, month, year order as startEditTextIds, for the end date used when the checkbox is
     * checked.
     */
    int[] endEditTextIds = new int[]{R.id.end_date_input, R.id.end_month_input, R.id.end_year_input};
    ArrayList<EditText> end_edit_text = new ArrayList<>();
    LinearLayout endDateRootLayout;
    /**
     * Written by dateValidation and monthValidation on each change to a watched field and read by
     * calculateAge; each call overwrites it, so the most recently edited field decides whether
     * calculation is allowed.
     */
    boolean isError = false;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // A dialog with only a message and no buttons is shown as soon as the layout is set.
        new AlertDialog.Builder(this)
                .setMessage("\u0628\u06c6 \u0632\u0627\u0646\u06cc\u0646\u06cc \u062a\u06d5\u0645\u06d5\u0646\u062a \u060c \u0628\u06d5\u0631\u0648\u0627\u0631\u06cc \u0644\u06d5 \u062f\u0627\u06cc\u06a9 \u0628\u0648\u0646\u062a \u0628\u0646\u0648\u0648\u0633\u06d5 \u0648 \u0647\u06d5\u0631\u0648\u06d5\u0647\u0627 \u0628\u06d5\u0631\u0648\u0627\u0631\u06cc \u0626\u06d5\u0645\u0695\u06c6 \u0628\u0646\u0648\u0648\u0633\u06d5 ")
                .create()
                .show();
        // Initializes the Mobile Ads SDK with the app id before any ad request is made.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loaded here so that the later isLoaded checks in back, clear, calculate and exit can
        // find an ad ready.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After an interstitial is dismissed a new one is requested, so the next isLoaded
                // check can succeed again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // If looking up views or setting fonts fails, the outer catch vibrates and shows a short
        // toast, and the watchers are never attached; a failure only in attaching watchers is
        // caught by the inner block, which also prints the stack trace.
        try {
            initViews();
            updateUI();

            try {
                initTextChangeWatcher();
            } catch (Exception e) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrate takes a duration in milliseconds, so this and the other vibrate calls
                // buzz for 30 ms.
                v.vibrate(30);
                Toast.makeText(this, "\u06a9\u06ce\u0634\u06d5\u06a9\u0627\u0646 \u0686\u0627\u06a9 \u0628\u06a9\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        } catch (Exception e) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
            Toast.makeText(this, "\u0634\u062a\u06ce\u06a9 \u0647\u06d5\u06b5\u06d5\u06cc\u06d5.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * super.onBackPressed is not called, so Back never closes the activity; it vibrates, shows a
     * toast and the interstitial if loaded, and leaving goes through exit instead.
     */
    @Override
    public void onBackPressed() {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
        Toast.makeText(this, "\u062a\u06a9\u0627\u06cc\u06d5 \u06a9\u0644\u06cc\u06a9 \u0644\u06d5 \u062f\u0648\u06af\u0645\u06d5\u06cc \u0686\u0648\u0648\u0646\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5 \u0628\u06a9\u06d5 \u0644\u06d5 \u0633\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }


    }

    /**
     * Each call appends to edit_texts and end_edit_text, so it runs once, from onCreate; the casts
     * assume each layout id points to a view of that type.
     */
    private void initViews() {
        yourBirthDate = (TextView) UITool.findView(this, R.id.birth_date);
        toDate = (CheckBox) UITool.findView(this, R.id.to_date);
        calculate = (TextView) UITool.findView(this, R.id.calculate_button);
        clear = (TextView) UITool.findView(this, R.id.clear_button);

        endDateRootLayout = (LinearLayout) UITool.findView(this, R.id.end_date_root_layout);


        for (int startEditTextId : startEditTextIds) {
            edit_texts.add((EditText) UITool.findView(this, startEditTextId));
        }

        for (int endEditTextId : endEditTextIds) {
            end_edit_text.add((EditText) UITool.findView(this, endEditTextId));
        }


    }

    /**
     * The interstitial, when loaded, and the confirmation dialog are both shown right away; only
     * the positive button finishes the activity, and the negative button, having no listener, just
     * dismisses the dialog.
     */
    public void exit(View view) {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("\u0686\u0648\u0648\u0646\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5")
                .setMessage("\u0626\u0627\u06cc\u06d5 \u062a\u06c6 \u062f\u06b5\u0646\u06cc\u0627\u06cc \u06a9\u06d5 \u0626\u06d5\u0686\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5 \u061f ")
                .setPositiveButton("\u0628\u06d5\u06b5\u06ce", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("\u0646\u06d5\u062e\u06ce\u0631", null)
                .show();


    }

    /**
     * Reads toDate rather than the passed view; updateUI calls it to match the layout to the
     * checkbox's starting state, and calculateAge uses this visibility, not the checkbox, to pick
     * the end date.
     */
    public void toggleRootLayout(View view) {
        if (!toDate.isChecked())
            endDateRootLayout.setVisibility(View.GONE);
        else
            endDateRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empties all six fields, then shows the interstitial when one is loaded.
     */
    public void clearAll(View view) {

        for (EditText editText : edit_texts) editText.setText("");
        for (EditText editText : end_edit_text) editText.setText("");

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    public void calculateAge(View view) {
        // While isError is set nothing is calculated; the else branch only vibrates and shows a
        // long toast.
        if(!isError) {
            // The first empty birth field stops the method with a toast, before any parsing.
            for (EditText editText : edit_texts)
                if (editText.getText().toString().length() < 1)
                {
                    Toast.makeText(this, "\u0695\u06c6\u0698\u06cc \u0644\u06d5 \u062f\u0627\u06cc\u06a9 \u0628\u0648\u0648\u0646\u062a \u0628\u0646\u0648\u0648\u0633\u06d5", Toast.LENGTH_SHORT).show();
                    return;
                }

            // End fields are required only while their layout is visible; when it is hidden their
            // contents are ignored.
            if (endDateRootLayout.getVisibility() == View.VISIBLE)
                for (EditText editText : end_edit_text)
                    if (editText.getText().toString().length() < 1) {
                        Toast.makeText(this, "\u0628\u06d5\u0631\u0648\u0627\u06d5\u0631\u06cc \u0626\u06d5\u0645\u0695\u06c6 \u0628\u0646\u0648\u0648\u0633\u06d5", Toast.LENGTH_SHORT).show();
                               return;
                    }

            // Index 0 is day, 1 month and 2 year, matching startEditTextIds.
            int day = Integer.parseInt(edit_texts.get(0).getText().toString());
            int month = Integer.parseInt(edit_texts.get(1).getText().toString());
            int year = Integer.parseInt(edit_texts.get(2).getText().toString());


            YearCalculate.Year birthDate = new YearCalculate.Year(day, month, year);
            int endDay;
            int endMonth;
            int endYear;
            YearCalculate.Year endDate;
            // GONE means the checkbox is off, so the end date is today; for example on 5 March the
            // calendar gives day 5 and MONTH 2, so endMonth is 3.
            if (endDateRootLayout.getVisibility() == View.GONE) {
                Calendar calendar = Calendar.getInstance();
                endDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based, the entered months are 1-12
                endMonth = calendar.get(Calendar.MONTH) + 1;
                endYear = calendar.get(Calendar.YEAR);
                endDate = new YearCalculate.Year(endDay, endMonth, endYear);

            } else {
                endDay = Integer.parseInt(end_edit_text.get(0).getText().toString());
                endMonth = Integer.parseInt(end_edit_text.get(1).getText().toString());
                endYear = Integer.parseInt(end_edit_text.get(2).getText().toString());
                endDate = new YearCalculate.Year(endDay, endMonth, endYear);

            }

            // The YearCalculate constructor runs the whole calculation and calls getResult before
            // it returns; when the end year is before the birth year it throws instead, and that
            // message is shown as a toast.
            try {

                // The instance itself is discarded; only the getResult override matters, and it
                // runs on this thread inside the constructor call.
                new YearCalculate("", birthDate, endDate) {
                    @Override
                    protected void getResult(final String result) {


                        // The result dialog uses the same layout that openLicense uses; the text
                        // is set in Roboto Light loaded from the app's assets.
                        Dialog dialog = UITool.createDialog(MyActivity.this, R.layout.result);
                        final TextView result_text_view = dialog.findViewById(R.id.result);
                        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Roboto-Light.ttf");
                        result_text_view.setTypeface(tf);
                        result_text_view.setText(result);

                        dialog.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                // Shares the text currently in the view as plain text through the
                                // system chooser, so any app that accepts ACTION_SEND can receive
                                // it.
                                intent.putExtra(android.content.Intent.EXTRA_TEXT, result_text_view.getText().toString());
                                startActivity(Intent.createChooser(intent, "\u0628\u06b5\u0627\u0648\u06cc \u0628\u06a9\u06d5\u0648\u06d5 \u0644\u06d5\u06af\u06d5\u06b5 \u0647\u0627\u0648\u0695\u06ce\u06a9\u0627\u0646\u062a \u062f\u0627..."));
                            }
                        });

                        dialog.show();
                    }
                };
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }


            // Runs after the try whether or not the calculation threw, so an interstitial can
            // appear over the result dialog or after the error toast.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

        }else{
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
            Toast.makeText(this,"\u06a9\u06ce\u0634\u06d5\u06a9\u0627\u0646 \u0686\u0627\u06a9 \u0628\u06a9\u06d5\u0648\u06d5",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies the fonts, then sets the end-date layout's visibility from the checkbox's initial
     * state.
     */
    private void updateUI() {
        typeface();
        toggleRootLayout(toDate);
    }

    private void typeface() {


        // One bold typeface from the assets is shared by the labels, checkbox, buttons and all six
        // inputs.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Roboto-Bold.ttf");

        yourBirthDate.setTypeface(tf);
        toDate.setTypeface(tf);
        calculate.setTypeface(tf);
        clear.setTypeface(tf);


        for (EditText editText : edit_texts)
            editText.setTypeface(tf);
        for (EditText editText : end_edit_text)
            editText.setTypeface(tf);

    }

    /**
     * Only the day and month fields of each date get watchers, so the year fields are never
     * range-checked; the throws clause lets onCreate's inner catch handle a failure here.
     */
    private void initTextChangeWatcher() throws Exception {

        TextChangeController.addTextWatcher(edit_texts.get(0), new TextChangeController.OnTextChanged() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The whole field text is parsed, not only the changed characters.
                birthDateValidation(Integer.parseInt(charSequence.toString()));
            }
        });

        TextChangeController.addTextWatcher(edit_texts.get(1), new TextChangeController.OnTextChanged() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                birthMonthValidation(Integer.parseInt(charSequence.toString()));
            }
        });
        TextChangeController.addTextWatcher(end_edit_text.get(0), new TextChangeController.OnTextChanged() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                endDateValidation(Integer.parseInt(charSequence.toString()));
            }
        });
        TextChangeController.addTextWatcher(end_edit_text.get(1), new TextChangeController.OnTextChanged() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                endMonthValidation(Integer.parseInt(charSequence.toString()));
            }
        });


    }

    /**
     * These four wrappers bind each watcher to its own field, so the error mark appears on the
     * field being edited.
     */
    void birthDateValidation(int date) {
        dateValidation(edit_texts.get(0), date);
    }

    void endDateValidation(int date) {
        dateValidation(end_edit_text.get(0), date);


    }

    void birthMonthValidation(int month) {
        monthValidation(edit_texts.get(1), month);
    }

    void endMonthValidation(int month) {
        monthValidation(end_edit_text.get(1), month);
    }

    /**
     * Accepts 1 to 31 for any month; for example 0 and 32 each mark the field with an error and
     * set isError, while 31 clears the flag even for a 30-day month.
     */
    void dateValidation(EditText editText, int date) {
        try{

            if (date == 0) {
                editText.setError("\u0646\u0627\u0628\u06ce\u062a \u0660 \u0628\u06ce\u062a");
                isError = true;
            } else if (date > 31) {
                editText.setError("\u0646\u0627\u0628\u06ce\u062a \u0644\u06d5 \u0663\u0661 \u06af\u06d5\u0648\u0631\u06d5\u062a\u0631 \u0628\u06ce\u062a");
                isError = true;
            } else
                isError = false;
        }catch(NumberFormatException e){
                e.printStackTrace();
        }

    }

    /**
     * Same pattern with a range of 1 to 12: for example 13 marks the field and sets isError, while
     * 12 clears the flag.
     */
    void monthValidation(EditText editText, int month) {

       try {

            if (month == 0) {
                editText.setError("\u0646\u0627\u0628\u06ce\u062a \u0660 \u0628\u06ce\u062a");
                isError = true;
            } else if (month > 12) {
                editText.setError("\u0646\u0627\u0628\u06ce\u062a \u0644\u06d5 \u0661\u0662 \u06af\u06d5\u0648\u0631\u06d5\u062a\u0631 \u0628\u06ce\u062a");
                isError = true;
            } else
                isError = false;
        }catch (NumberFormatException e){
           e.printStackTrace();
       }

    }

    /**
     * Shows an attribution note in the same dialog layout as the result, with a smaller text size.
     */
    public void openLicense(View view){
        String licence = "Some of the graphical assets of the product were created by the" +
                " <b>Android Asset Studio</b>.<br>" +
                "<a href=\"http://romannurik.github.io/AndroidAssetStudio/\">Android Asset Studio</a> is licensed under <a href=\"http://creativecommons.org/licenses/by/3.0/\">CC BY 3.0</a>";

        Dialog dialog = UITool.createDialog(this, R.layout.result);
        final TextView result_text_view = dialog.findViewById(R.id.result);
        result_text_view.setTextSize(15.04f);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Roboto-Light.ttf");
        result_text_view.setTypeface(tf);
        // Html.fromHtml turns the bold and anchor tags into styled spans, and LinkMovementMethod
        // on the next line makes those anchors respond to taps.
        result_text_view.setText(Html.fromHtml(licence));
        result_text_view.setMovementMethod(LinkMovementMethod.getInstance());
        // The share button is hidden, so the dialog shows only the note and its links.
        dialog.findViewById(R.id.share).setVisibility(View.GONE);
        dialog.show();
    }




}
