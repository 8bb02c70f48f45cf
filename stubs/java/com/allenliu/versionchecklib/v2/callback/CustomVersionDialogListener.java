// Stand-in for AllenVersionChecker's custom dialog callback (com.allenliu.versionchecklib v2), which no
// registry serves. The dialog must carry a view with id versionchecklib_version_dialog_commit (starts the
// download) and may carry versionchecklib_version_dialog_cancel.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
