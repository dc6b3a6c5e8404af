/*
 * Runs the action bound to a dialog's DialogType when any of its buttons is clicked. Each listener
 * holds one type, a Context and an optional extra. onClick switches on the type and then does one
 * of these: resends mail through a ResendCallback, logs out, finishes the activity, opens the
 * store or account page, records the rating choice in PreferenceStore, or mails a frozen-account
 * request. For INFO_FINISH the Context is cast to ActivityBase, so it must be that kind of
 * activity for that type.
 */
package com.selrilio.gmg.view.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.DeepLink;
import com.selrilio.gmg.view.activity.ActivityBase;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;

/**
 * This is an OnClickListener which will be added to the {@link DialogHelper} for implementing the OnClick callbacks
 */
class DialogButtonListener implements DialogInterface.OnClickListener {

    private DialogHelper.DialogType action; // The DialogType which dialog we use
    private Context context;
    private ResendCallback resendCallback;
    private Object extra;


    /**
     * Base constructor
     *
     * @param action  - type of the dialog which will be created
     * @param context - Activity on which the Dialog will be created
     */
    public DialogButtonListener(DialogHelper.DialogType action, Context context) {
        this.action = action;
        this.context = context;
        // extra is still null at this point, so a listener built with this constructor gives
        // ResendCallback a null extra. The three-argument constructor sets extra first and then
        // builds a new callback so the extra reaches it.
        this.resendCallback = new ResendCallback(context, extra);
    }

    /**
     * Base constructor
     *
     * @param action  - type of the dialog which will be created
     * @param context - Activity on which the Dialog will be created
     * @param obj     - extra object
     */
    public DialogButtonListener(DialogHelper.DialogType action, Context context, Object obj) {
        this(action, context);
        this.extra = obj;
        resendCallback = new ResendCallback(context, extra);
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is marked as no longer showing before any action runs.
        GMGApplication.setDialogShowing(false, "", null);
        // The which argument is never read, so every button of the dialog runs the same action.
        switch (action) {
            case RESEND_VERIFICATION:

                resendCallback.resendVerification();
                break;
            case INFO_LOGOUT_TO_WELCOME: {
                HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(
                        HeartbeatManager.EVENT.User_logout,
                        "",
                        "",
                        "",
                        ""));
                HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatUnregiser(HeartbeatManager.UNREGISTER.True));
                GMGApplication.clearSession();
                Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                // Back cannot return to screens from the cleared session.
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(welcomeIntent);
            }
            break;
            case INFO_FINISH:
                ((ActivityBase) context).finish();
                break;
            case RATE_APP:
                final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Link_clicked,
                        "",
                        "",
                        uri.toString(),
                        ""));
                // Without a market app, startActivity throws ActivityNotFoundException. A toast is
                // shown instead, and the rate limit is still set to -1 below.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                PreferenceStore.setLimitRate(-1);
                break;
            case RATE_APP_NEG:

                // Declining toggles the stored limit. Any value other than 14 becomes 14, and a
                // second decline while it is 14 becomes -1, the same value a rating click stores.
                if (PreferenceStore.getLimitRate() == 14) {
                    PreferenceStore.setLimitRate(-1);
                } else {
                    PreferenceStore.setLimitRate(14);
                }
                break;
            case GREEN_GUARD_CODE_RESEND:
                resendCallback.resendGreenGuardCode();
                break;
            case OPEN_PROFILE:
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", DeepLink.MY_ACCOUNT.getPrefix());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                dialogInterface.dismiss();
                break;
            case FROZEN_ACC:
                // The frozen flag is stored before the mail is composed, and CheckoutFlow reads it
                // to sign in again with stored credentials at its next start. The mail body embeds
                // the stored username.
                PreferenceStore.setFrozenAccount(true);
                String text = PreferenceStore.getStoredUsername();
                AppUtils.sendMail(context, "helpdesk@shop.example", "Frozen Account", String.format("%s%s%s", "My Shop account ", text, " has been frozen. This is a request to unfreeze my account."));
                dialogInterface.dismiss();
                break;
            default:
                break;

        }
    }


}
