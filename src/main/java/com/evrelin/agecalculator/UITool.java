package com.evrelin.agecalculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Small view helpers for MyActivity: looking up its views and building a dialog from a layout.
 */
public class UITool {

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        return dialog;
    }
}
