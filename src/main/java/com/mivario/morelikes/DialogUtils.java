/*
 * Shows a modal alert with a title, a message and a single button, used by the main screen to
 * report an empty user name.
 */
package com.mivario.morelikes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static void showMessageDialog(
            final Context context, String title, String message, final String buttonTitle) {
        AlertDialog.Builder al = new AlertDialog.Builder(context);
        al.setTitle(title);
        al.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        buttonTitle,
                        new DialogInterface.OnClickListener() {
                            // The listener does nothing, because AlertDialog dismisses itself when
                            // a button is tapped. With cancelling turned off, that button is the
                            // only way to close the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .show();
    }
}
