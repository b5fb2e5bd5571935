package com.lantanix.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog that every AsyncTask shows while it talks to the server.
 */
public class ProgressDialogEx extends ProgressDialog {

    public ProgressDialogEx(Context context) {
        super(context);
    }
}
