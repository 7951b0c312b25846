/*
 * Builds AlertDialogs with one shared look. Every dialog starts from getThemeAlertBuilder, which
 * picks a light alert theme by platform level, and is then passed to
 * setupNegativeAndPositiveButtonColor, which recolours its buttons once it appears. The create and
 * createXxx factories return an unshown dialog that the caller must show. showCallingDialog and
 * showAppSettingDialog build, style and show theirs at once. Those two hold the context only
 * weakly inside their positive button listener. Most factories take labels as strings, but
 * createNegativeConfirm and createPositiveConfirm take string resource ids.
 */
package com.zenrotor.sdkcore.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;

import java.lang.ref.WeakReference;

public class MaterialDialogUtil {
    /**
     * Picks the theme from SDK_INT: level 22 and up gets the device-default light alert theme, 21
     * the Material light alert theme, 11 to 20 the Holo light dialog theme, and anything older the
     * plain dialog theme. For example, a level 21 device fails the first test and takes the second
     * branch.
     */
    public static AlertDialog.Builder getThemeAlertBuilder(Context context) {
        AlertDialog.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Dialog);
        }

        return builder;
    }

    /**
     * The colours are applied from an OnShowListener, so the buttons are looked up only after the
     * dialog is shown and its button views exist. Setting this replaces any show listener set
     * earlier on the same dialog, and a listener set later replaces this one and drops the
     * colouring.
     */
    public static void setupNegativeAndPositiveButtonColor(final Context context, final AlertDialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The instanceof test also rejects null, and the cast below relies on it; for any
                // other DialogInterface the listener does nothing.
                if (dialogInterface == null || !(dialogInterface instanceof AlertDialog)) {
                    return;
                }

                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                // Each button is null-checked separately, so a dialog that lacks one of them is
                // still handled.
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setTextColor(Color.parseColor("#333333"));
                }

                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setTextColor(Color.parseColor("#459CFD"));
                }
            }
        });
    }

    /**
     * Shows a dialog whose message is the number itself. The positive button hands fullMobile to
     * SystemNavigator.dial and the negative one only dismisses. The dialog is shown here rather
     * than returned, so context must be one that can display a dialog at call time.
     */
    public static void showCallingDialog(final Context context, final String fullMobile) {
        // The positive listener reads only this weak reference and shadows context with its own
        // local, so the pending listener holds no strong reference to the caller's context. If
        // that context has been collected by the time of the tap, the click is ignored.
        final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        AlertDialog.Builder builder = MaterialDialogUtil
                .getThemeAlertBuilder(context)
                .setMessage(fullMobile)
                .setPositiveButton(R.string.Call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Context context = contextWeakReference.get();
                        if (context == null) {
                            return;
                        }

                        SystemNavigator.dial(context, fullMobile);
                    }
                })
                .setNegativeButton(ZenroTorManager.getInstance().getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // The order create, colour setup, then show matters: the show listener must be installed
        // before show is called, or the first display keeps the theme's default button colours.
        AlertDialog dialog = builder.create();
        MaterialDialogUtil.setupNegativeAndPositiveButtonColor(context, dialog);
        dialog.show();
    }


    /**
     * Follows the same flow as showCallingDialog, but shows description and sends the positive tap
     * to SystemNavigator.appSetting instead of dialing. The labels come from the GoSetting and
     * Cancel strings.
     */
    public static void showAppSettingDialog(final Context context, String description) {
        final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        AlertDialog.Builder builder = MaterialDialogUtil
                .getThemeAlertBuilder(context)
                .setMessage(description)
                .setPositiveButton(ZenroTorManager.getInstance().getResources().getString(R.string.GoSetting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Context context = contextWeakReference.get();
                        if (context == null) {
                            return;
                        }

                        SystemNavigator.appSetting(context);
                    }
                })
                .setNegativeButton(ZenroTorManager.getInstance().getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        MaterialDialogUtil.setupNegativeAndPositiveButtonColor(context, dialog);
        dialog.show();
    }

    /**
     * Builds a message box whose Cancel and Confirm buttons both just dismiss. cancelable is true,
     * so the back key also closes it, and the caller receives the dialog unshown.
     */
    public static AlertDialog createShowMsg(Context context, String title, String message) {
        return MaterialDialogUtil.create(context,
                title,
                message,
                context.getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                context.getString(R.string.Confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                true);
    }


    /**
     * Only positiveOnClickListener carries caller logic, and Cancel just dismisses. cancelable is
     * false, so the back key cannot close the dialog and the user must press one of the two
     * buttons.
     */
    public static AlertDialog createDefaultConfirm(Context context,
                                                   String title,
                                                   String message,
                                                   String positiveText,
                                                   DialogInterface.OnClickListener positiveOnClickListener) {
        return MaterialDialogUtil.create(context,
                title,
                message,
                context.getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                positiveText,
                positiveOnClickListener,
                false);
    }

    /**
     * Same as the eight-argument create, with cancelable fixed to true.
     */
    public static AlertDialog create(Context context,
                                     String title,
                                     String message,
                                     String negativeText,
                                     DialogInterface.OnClickListener negativeOnClickListener,
                                     String positiveText,
                                     DialogInterface.OnClickListener positiveOnClickListener) {
        return MaterialDialogUtil.create(context, title, message, negativeText, negativeOnClickListener, positiveText, positiveOnClickListener, true);
    }

    /**
     * This is the core builder behind createShowMsg, createDefaultConfirm and the shorter create.
     * It sets title, message, both labels and both listeners, applies the button colours, and
     * returns the dialog without showing it.
     */
    public static AlertDialog create(Context context,
                                     String title,
                                     String message,
                                     String negativeText,
                                     DialogInterface.OnClickListener negativeOnClickListener,
                                     String positiveText,
                                     DialogInterface.OnClickListener positiveOnClickListener,
                                     boolean cancelable) {
        AlertDialog dialog = MaterialDialogUtil.getThemeAlertBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, negativeOnClickListener)
                .setPositiveButton(positiveText, positiveOnClickListener)
                .create();
        MaterialDialogUtil.setupNegativeAndPositiveButtonColor(context, dialog);
        return dialog;
    }

    /**
     * Single-button variant with only a negative button, labelled from a string resource id;
     * whether back can close it is left to the caller.
     */
    public static AlertDialog createNegativeConfirm(Context context,
                                                    String title,
                                                    String message,
                                                    int negativeText,
                                                    DialogInterface.OnClickListener negativeOnClickListener,
                                                    boolean cancelable) {
        AlertDialog dialog = MaterialDialogUtil.getThemeAlertBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, negativeOnClickListener)
                .create();
        MaterialDialogUtil.setupNegativeAndPositiveButtonColor(context, dialog);
        return dialog;
    }

    /**
     * Mirror of createNegativeConfirm with only a positive button, also labelled by resource id.
     */
    public static AlertDialog createPositiveConfirm(Context context,
                                                    String title,
                                                    String message,
                                                    int positiveText,
                                                    DialogInterface.OnClickListener positiveOnClickListener,
                                                    boolean cancelable) {
        AlertDialog dialog = MaterialDialogUtil.getThemeAlertBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveOnClickListener)
                .create();
        MaterialDialogUtil.setupNegativeAndPositiveButtonColor(context, dialog);
        return dialog;
    }

    /**
     * Hosts a caller-supplied view in place of a message, with fixed Cancel and Confirm labels;
     * both button listeners come from the caller.
     */
    public static AlertDialog createDefaultViewConfirm(Context context,
                                                   String title,
                                                   View view,
                                                   DialogInterface.OnClickListener negativeTextOnClickListener,
                                                   DialogInterface.OnClickListener positiveTextOnClickListener,
                                                   boolean cancelable) {
        AlertDialog dialog = MaterialDialogUtil.getThemeAlertBuilder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(cancelable)
                .setNegativeButton(context.getString(R.string.Cancel), negativeTextOnClickListener)
                .setPositiveButton(context.getString(R.string.Confirm), positiveTextOnClickListener)
                .create();
        MaterialDialogUtil.setupNegativeAndPositiveButtonColor(context, dialog);
        return dialog;
    }
}
