/*
 * Builds and shows the app's dialogs. An instance turns an APIError or plain message into a
 * display message, a title and a dialog type, and some message contents override the type the
 * caller asked for. showDialog then picks the buttons for that type, each handled by a
 * DialogButtonListener, and records the open dialog with GMGApplication; a later showDialog skips
 * any message that GMGApplication reports as showing. The static methods build custom dialogs for
 * order keys, wallet and payment results and eligible countries. toPixels and toSpanned support
 * them with dp conversion and HTML parsing.
 */
package com.selrilio.gmg.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.obvetix.gmgapi.retrofit.beans.enums.DialogStringPair;
import com.obvetix.payment.CurrencyHelper;
import com.greenmangaming.android.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.helpers.DeepLink;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.error.ErrorMessageParser;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

@SuppressWarnings("FieldCanBeLocal")
public class DialogHelper {
    private Context context;
    /**
     * Passed on only to the Resend button listener of RESEND_VERIFICATION; every other type
     * ignores it.
     */
    private Object data;
    /**
     * The effective type after the constructor's message checks, which can differ from the type
     * argument.
     */
    private DialogType type;
    /**
     * Null until showDialog reaches builder.create().
     */
    private AlertDialog dialog;
    private String message;
    private String title;

    /**
     * Each value chooses a button set in showDialog. RATE_APP_NEG is not handled by a case of its
     * own there and is used only as the listener type of the Not Now button.
     */
    public enum DialogType {
        INFO, RESEND_VERIFICATION, INFO_LOGOUT_TO_WELCOME, INFO_FINISH, RATE_APP, RATE_APP_NEG, GREEN_GUARD_CODE_RESEND, OPEN_PROFILE, FROZEN_ACC
    }

    /////////////////////////////
    //      CONSTRUCTORS
    /////////////////////////////

    public DialogHelper(Context context, String message, DialogType type, Object data) {
        // The status code -1 never matches HTTP_NOT_FOUND, so a plain message takes the else
        // branch; an empty message becomes the SOMETHING_WENT_WRONG text.
        this(context, new APIError(-1, message), type, data);
    }

    public DialogHelper(Context context, APIError error, DialogType type, Object data) {
        this.context = context;
        this.data = data;
        // A 404 always shows the generic text whatever the server sent. For example, status 404
        // with a detailed message still displays SOMETHING_WENT_WRONG, while status 400 with the
        // same message displays that message.
        if (error.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            this.message = ErrorMessageParser.toDisplayMessage(DialogStringPair.SOMETHING_WENT_WRONG.baseMessage);
        } else {
            this.message = ErrorMessageParser.toDisplayMessage(error.getMessage().length() > 0 ? error.getMessage() : DialogStringPair.SOMETHING_WENT_WRONG.baseMessage);
        }
        // The title is taken from the raw error message, not from the display message, so a 404
        // can still get a title from the server text.
        this.title = ErrorMessageParser.getTitle(error.getMessage());
        // The checks run in this order, so a message containing both the GREEN_GUARD and the
        // FROZEN text becomes GREEN_GUARD_CODE_RESEND.
        if (error.getMessage().contains(DialogStringPair.GREEN_GUARD.baseMessage)) {
            this.type = DialogType.GREEN_GUARD_CODE_RESEND;
        } else if (error.getMessage().contains(DialogStringPair.AUTHORIZATION_DENIED.baseMessage)) {
            this.type = DialogType.INFO_LOGOUT_TO_WELCOME;
        } else if (error.getMessage().contains(DialogStringPair.FROZEN.baseMessage)) {
            this.type = DialogType.FROZEN_ACC;
        } else {
            this.type = type;
        }
    }

    public void dismissDialog() {
        try {
            // If showDialog returned early, dialog is null; the resulting exception is caught and
            // logged, so the call never throws.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showDialog() {

        // Nothing is shown without a context or a message, or when GMGApplication already reports
        // this message as showing; none of these cases sets the dialog field.
        if (!GMGApplication.isDialogShowing(message) && context != null && !message.isEmpty()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            SpannableString spannableString = new SpannableString(message);


            // Messages with HTML markers are parsed as HTML so their anchors become links; other
            // text only has its plain web URLs turned into links.
            if(message.contains("<span>") || message.contains("<html>")  || message.contains("href=")) {
                builder.setMessage(toSpanned(spannableString.toString()));
            } else {
                Linkify.addLinks(spannableString, Linkify.WEB_URLS);
                builder.setMessage(spannableString);
            }

            // Because the dialog is not cancelable, only its buttons can close it, so every case
            // must add at least one button.
            builder.setCancelable(false);
            if (title != null && !title.isEmpty()) { builder.setTitle(title); }

            // The listener type can differ from the dialog type: it decides what a button does,
            // while the dialog type only decides which buttons appear.
            switch (type) {
                case INFO:
                    //Default Info Dialog (OK Button Only)
                    builder.setPositiveButton("OK", new DialogButtonListener(DialogType.INFO, context));
                    break;

                // Dismiss uses the plain INFO action; only the positive button gets the
                // frozen-account action.
                case FROZEN_ACC:
                    builder.setNegativeButton("Dismiss", new DialogButtonListener(DialogType.INFO, context));
                    builder.setPositiveButton("Contact Customer Service", new DialogButtonListener(DialogType.FROZEN_ACC, context));
                    break;

                case INFO_LOGOUT_TO_WELCOME:
                    //OK Button Only
                    builder.setPositiveButton("OK", new DialogButtonListener(type, context));
                    break;
                case INFO_FINISH:
                    //OK Button Only
                    builder.setPositiveButton("OK", new DialogButtonListener(type, context));
                    break;

                case RATE_APP:
                    //Rate App Dialog (Negative and Positive Buttons)
                    builder.setNegativeButton("Not Now", new DialogButtonListener(DialogType.RATE_APP_NEG, context));
                    builder.setPositiveButton("Rate Now", new DialogButtonListener(type, context));
                    break;

                // Dismissing the Green Guard prompt is handled as INFO_LOGOUT_TO_WELCOME, so the
                // user is not simply left on the current screen.
                case GREEN_GUARD_CODE_RESEND:
                    //Dialog for resending Green Guard verification code (Negative and Positive Buttons)
                    builder.setNegativeButton("Dismiss", new DialogButtonListener(DialogType.INFO_LOGOUT_TO_WELCOME, context));
                    builder.setPositiveButton("Resend code", new DialogButtonListener(DialogType.GREEN_GUARD_CODE_RESEND, context));
                    break;

                case OPEN_PROFILE:
                    builder.setPositiveButton("OK", new DialogButtonListener(this.type, context));
                    break;

                case RESEND_VERIFICATION:
                    //Dialog for resending accout verification code
                    builder.setNegativeButton("Dismiss", new DialogButtonListener(DialogType.INFO, context));
                    // Only this button receives data, for use in the resend action.
                    builder.setPositiveButton("Resend", new DialogButtonListener(this.type, context, this.data));
                    break;
                // Reached for INFO and RATE_APP_NEG dialogs.
                default:
                    //Default Info Dialog (OK Button Only)
                    builder.setPositiveButton("OK", new DialogButtonListener(DialogType.INFO, context));
                    break;
            }

            dialog = builder.create();

            // The message TextView exists only after show(), so the link setup below must come
            // after this call. A failed show is only logged, and the dialog is not marked showing.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) dialog.findViewById(android.R.id.message)).setLinksClickable(true);

            // Recording happens only after a successful show, so a failed show leaves the message
            // free to be shown again.
            GMGApplication.setDialogShowing(true, message, this);
        }
    }

    public static void showOrderKeys(final Context context, OrderDetails orderDetails) {
        // Analytics are sent when the dialog is built, before the user sees or confirms it.
        AnalyticsTracker.sendTransaction(orderDetails);
        AnalyticsTracker.sendItem(orderDetails);

        // A title-less custom dialog that cannot be cancelled, so the OK button below is the only
        // way to close it.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);

        // Key rows are added to layout, while keysLayout is the container whose height is capped
        // below.
        LinearLayout layout = dialog.findViewById(R.id.keys_layout);
        LinearLayout keysLayout = dialog.findViewById(R.id.keys_scroll);
        ((CustomTextView) dialog.findViewById(R.id.order_num)).setText(String.valueOf(orderDetails.getOrderId()));
        ((CustomTextView) dialog.findViewById(R.id.order_num)).setTextIsSelectable(true);
        ((CustomTextView) dialog.findViewById(R.id.game_name)).setText(String.valueOf(orderDetails.getPurchasedGames().get(0).getName()));
        ((CustomTextView) dialog.findViewById(R.id.game_platform)).setText(String.valueOf(orderDetails.getPurchasedGames().get(0).getPlatform()));
        ((CustomTextView) dialog.findViewById(R.id.price)).setText(CurrencyHelper.getPriceString(orderDetails.getFinalTotal().floatValue(), PreferenceStore.getCurrencyInfo()));
        ImageLoader.loadImage(orderDetails.getPurchasedGames().get(0).getImageUrl(), dialog.findViewById(R.id.game_icon));
        // Only the first purchased game is read for the header and the keys; each of its purchases
        // can hold several named keys, and each key gets its own row.
        for (int i = 0; i < orderDetails.getPurchasedGames().get(0).getPurchases().size(); i++) {
            for (Map.Entry<String, String> entry : orderDetails.getPurchasedGames().get(0).getPurchases().get(i).getKeys().entrySet()) {
                // Inflating with the parent but without attaching gives the row the right layout
                // params; addView below attaches it.
                View view = dialog.getLayoutInflater().inflate(R.layout.dialog_keys, layout, false);
                // Measuring with a zero spec gives the unconstrained content height. This happens
                // before the current row is added, so the size reflects only the earlier rows.
                keysLayout.measure(0, 0);
                // The measured height in pixels is compared with 130, and the cap is then set to
                // 130 dp. For example, at an xdpi of 320 the cap is 260 pixels, applied once the
                // existing rows are taller than 130 pixels.
                if (keysLayout.getMeasuredHeight() > 130) {
                    keysLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPixels(context, 130)));
                } else {
                    keysLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                layout.addView(view);

                ((CustomTextView) view.findViewById(R.id.key)).setText(entry.getKey());
                ((CustomTextView) view.findViewById(R.id.key)).setTextIsSelectable(true);
                ((CustomTextView) view.findViewById(R.id.key_code)).setText(entry.getValue());
                ((CustomTextView) view.findViewById(R.id.key_code)).setTextIsSelectable(true);
            }
        }

        CustomButton button = dialog.findViewById(R.id.dialogButtonOK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("url", DeepLink.MY_GAMES.getPrefix());
                // These flags clear the current task so MainActivity becomes its root, opened on
                // the My Games deep link.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable wallet result; success keeps the layout's default button look, and
     * failure turns the button grey with white text and the Close label.
     */
    public static void showWalletResult(Context context, boolean success) {

        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wallet);
        dialog.setCancelable(false);

        if (success) {
            ((CustomTextView) dialog.findViewById(R.id.title)).setText(R.string.success);
            ((CustomTextView) dialog.findViewById(R.id.textDialogWallet)).setText(R.string.balance_updated);
            ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setText(R.string.redeem);
        } else {
            ((CustomTextView) dialog.findViewById(R.id.title)).setText(R.string.error_title);
            ((CustomTextView) dialog.findViewById(R.id.textDialogWallet)).setText(R.string.balance_not_updated);
            ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setText(R.string.close);
            // Colours come from the application context, not from the context argument.
            dialog.findViewById(R.id.giftCardButton).setBackgroundColor(GMGApplication
                    .getAppContext().getResources().getColor(R.color.GMG_Grey));
            ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setTextColor(GMGApplication.getAppContext()
                    .getResources().getColor(R.color.GMG_White));
        }
        dialog.findViewById(R.id.giftCardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the wallet dialog layout to show a fixed payment error message with a grey Close
     * button.
     */
    public static void showPaymentError(Context context) {

        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wallet);
        dialog.setCancelable(false);

        ((CustomTextView) dialog.findViewById(R.id.title)).setText(R.string.payment_error);
        ((CustomTextView) dialog.findViewById(R.id.textDialogWallet)).setText(context.getString(R.string.payment_error_text));
        ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setText(context.getString(R.string.close));
        // Unlike the wallet methods, this reads colours through the context argument.
        dialog.findViewById(R.id.giftCardButton).setBackgroundColor(context.getResources().getColor(R.color.GMG_Grey));
        ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setTextColor(context.getResources().getColor(R.color.GMG_White));

        dialog.findViewById(R.id.giftCardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * messageId is a string resource id, displayed through setText(int).
     */
    public static void showWalletError(Context context, int messageId) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wallet);
        dialog.setCancelable(false);

        ((CustomTextView) dialog.findViewById(R.id.title)).setText(R.string.error_title);
        ((CustomTextView) dialog.findViewById(R.id.textDialogWallet)).setText(messageId);
        ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setText(R.string.close);
        dialog.findViewById(R.id.giftCardButton).setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Grey));
        ((CustomButton) dialog.findViewById(R.id.giftCardButton)).setTextColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_White));

        dialog.findViewById(R.id.giftCardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds but does not show the dialog; the caller must call show() on the returned Dialog.
     */
    public static Dialog createEligibleCountriesDialog(Context context, List<String> countries) {

        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.eligible_countries_dialog);
        dialog.setCancelable(false);
        LinearLayout countriesLayout = dialog.findViewById(R.id.scroll);
        LinearLayout scrollLayout = dialog.findViewById(R.id.scrollLayout);

        for (String country : countries) {
            View view = dialog.getLayoutInflater().inflate(R.layout.part_country, countriesLayout, false);
            ((CustomTextView) view.findViewById(R.id.country)).setText(String.format("%s %s", "\u2022", country));

            countriesLayout.addView(view);
        }
        // The height is measured once, after every row has been added.
        scrollLayout.measure(0, 0);
        // If the measured content is over 130 pixels, the list gets a fixed height of 300 dp;
        // otherwise it wraps its content. An empty list measures small and wraps.
        if (scrollLayout.getMeasuredHeight() > 130) {
            scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPixels(context, 300)));
        } else {
            scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private static int toPixels(Context context, int dp) {
        // Converts dp to pixels using the horizontal dpi divided by the default density of 160.
        // For example, 300 dp at an xdpi of 480 gives 300 × 3 = 900 pixels, rounded to the nearest
        // integer.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @SuppressWarnings("deprecation")
    private static Spanned toSpanned(String html){
        // From Android N the flagged overload is used; FROM_HTML_MODE_LEGACY keeps the parsing of
        // the older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
