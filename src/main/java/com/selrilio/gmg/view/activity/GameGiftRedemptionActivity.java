/*
 * Runs a two-step gift code redemption screen: the user types a hyphenated code, the apply button
 * looks it up through GiftCardPresenter, and the details that come back through the GiftCardView
 * callbacks either open the redeem panel or show a wallet error. Redeeming then swaps to a
 * congratulation panel listing each returned game key with a copy button. The card details stored
 * by the lookup callback are read again by the redeem button and the result callback, so a lookup
 * has to complete before redeeming. The progress overlay is shown before each presenter call and
 * hidden at the start of each of the three callbacks.
 */
package com.selrilio.gmg.view.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.commons.Utils;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.GameGiftRedeem;
import com.obvetix.gmgapi.retrofit.beans.GiftCardDetails;
import com.obvetix.gmgapi.retrofit.beans.RedeemGameInfo;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.presenter.GiftCardPresenter;
import com.selrilio.gmg.view.activity.views.GiftCardView;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.DialogHelper;

import java.net.HttpURLConnection;
import java.util.Map;

public class GameGiftRedemptionActivity extends ActivityBase implements GiftCardView {

    @BindView(R.id.apply)
    CustomButton apply;
    @BindView(R.id.giftCardCode)
    CustomEditText giftCardCode;
    @BindView(R.id.progressbar)
    RelativeLayout progressbar;
    @BindView(R.id.applyLayout)
    RelativeLayout applyLayout;
    @BindView(R.id.redeemLayout)
    RelativeLayout redeemLayout;
    @BindView(R.id.game_icon)
    ImageView gameIcon;
    @BindView(R.id.game_name)
    CustomTextView gameName;
    @BindView(R.id.platform)
    CustomTextView platform;
    @BindView(R.id.drm)
    CustomTextView drm;
    @BindView(R.id.region)
    CustomTextView region;
    @BindView(R.id.redeemButton)
    CustomButton redeemButton;
    @BindView(R.id.cancelButton)
    CustomButton cancelButton;
    @BindView(R.id.congratulationLayout)
    RelativeLayout congratulationLayout;
    @BindView(R.id.congratulationText)
    CustomTextView congratulationText;
    @BindView(R.id.listGiftCardCodes)
    LinearLayout listGiftCardCodes;

    /**
     * Created in onCreate and detached in onDestroy; the apply and redeem click handlers both go
     * through it.
     */
    private GiftCardPresenter presenter;
    /**
     * Set only by showGiftCardDetails; the redeem click handler and showRedeemResult read it, so
     * showRedeemResult needs a prior lookup or it dereferences null.
     */
    private GiftCardDetails giftCardDetails;
    /**
     * Rebuilt from the card's eligible countries on each unredeemed lookup; the region click
     * handler shows it only when it isn't already showing.
     */
    private Dialog countryDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_gift_redemption);
        ButterKnife.bind(this);

        // AllCaps upper-cases typed letters, and 29 caps the length at five groups of five
        // characters plus four hyphens (5*5+4), which is also the length the watcher treats as a
        // complete code.
        giftCardCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(29)});
        watchGiftCardCode(giftCardCode);

        presenter = new GiftCardPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showGiftCardDetails(GiftCardDetails giftCardDetails) {
        progressbar.setVisibility(View.GONE);
        this.giftCardDetails = giftCardDetails;
        // An unredeemed card swaps the apply panel for the redeem panel and wires its buttons; an
        // already redeemed card keeps the apply panel and only shows the not_redeemed wallet
        // error.
        if (!this.giftCardDetails.getHasBeenRedeemed()) {
            applyLayout.setVisibility(View.GONE);
            redeemLayout.setVisibility(View.VISIBLE);
            // The image, name, platform and DRM come straight from the looked-up details; the
            // region label opens the countries dialog on tap.
            ImageLoader.loadImage(giftCardDetails.getImageUrl(), gameIcon);
            gameName.setText(giftCardDetails.getName());
            platform.setText(giftCardDetails.getPlatform());
            drm.setText(giftCardDetails.getDrm());
            countryDialog = DialogHelper.createEligibleCountriesDialog(GameGiftRedemptionActivity.this, this.giftCardDetails.getCountries());
            region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!countryDialog.isShowing()) {
                        countryDialog.show();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Cancel closes the whole screen rather than returning to the code entry panel.
                GameGiftRedemptionActivity.this.finish();
                }
            });
            redeemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Redeems the code held in the stored details, not the current text of the
                    // input field.
                    progressbar.setVisibility(View.VISIBLE);
                    presenter.redeemGiftCard(GameGiftRedemptionActivity.this.giftCardDetails.getGiftCode());
                }
            });
        } else {
            DialogHelper.showWalletError(this, com.obvetix.gmgapi.R.string.not_redeemed);
        }
    }

    @Override
    public void showRedeemResult(GameGiftRedeem redeem) {
        progressbar.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        congratulationLayout.setVisibility(View.VISIBLE);
        // The been_gifted string serves as a format pattern with the card's game name as its
        // argument.
        congratulationText.setText(String.format(getText(com.obvetix.gmgapi.R.string.been_gifted).toString(), giftCardDetails.getName()));

        // One row per entry of the returned key map, appended in the map's iteration order; each
        // row shows the entry's display name, the card's DRM label and the entry's key.
        for (final Map.Entry<String, RedeemGameInfo> entry : redeem.getGameKeys().entrySet()) {
            // Inflating with attachToRoot false gives the row the list's layout params, and
            // addView then attaches it explicitly.
            View view = getLayoutInflater().inflate(R.layout.part_redeem_game, listGiftCardCodes, false);
            listGiftCardCodes.addView(view);
            ((CustomTextView) view.findViewById(R.id.name)).setText(entry.getValue().getDisplayName());
            ((CustomTextView) view.findViewById(R.id.key)).setText(giftCardDetails.getDrm());
            ((CustomTextView) view.findViewById(R.id.redeemCode)).setText(entry.getValue().getKey());
            // Copies this entry's key to the clipboard as plain text; if the clipboard service is
            // unavailable the tap does nothing.
            view.findViewById(R.id.copyCode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", entry.getValue().getKey());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                }
            });
        }
    }

    @Override
    public void showGiftCardError(APIError error) {
        progressbar.setVisibility(View.GONE);
        // Status 400 maps to check_your_code; any other status shows not_redeemed when the network
        // is up and no_internet when it is down, e.g. a 500 while offline gives no_internet.
        DialogHelper.showWalletError(this, error.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST ? com.obvetix.gmgapi.R.string.check_your_code : Utils.isNetworkAvailable() ? com.obvetix.gmgapi.R.string.not_redeemed : R.string.no_internet);
    }

    /**
     * Attaches a watcher that inserts a hyphen after every five characters while typing and
     * enables the apply button only once all 29 characters are present.
     */
    private void watchGiftCardCode(CustomEditText codeInput) {
        codeInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                // At 29 characters the button turns green and gets a handler; below that it turns
                // pale and its handler is removed, so a short code has no click action.
                if (s.length() >= 29) {
                    apply.setBackgroundColor(apply.getContext().getResources().getColor(R.color.GMG_Green));
                    apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (apply.isClickable()) {
                                AppUtils.hideKeyboard(view);
                                // The lookup sends the raw field text, hyphens included.
                                presenter.loadGiftCard(giftCardCode.getText().toString());
                                progressbar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    apply.setBackgroundColor(apply.getContext().getResources().getColor(R.color.GMG_LightGreen_inner_pressed));
                    apply.setOnClickListener(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // remove a trailing hyphen left behind by a deletion
                if (s.length() > 0 && ((s.length()) % 6) == 0) {
                    final char hyphen = '-';
                    final char c = s.charAt(s.length() - 1);
                    if (hyphen == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }

                // auto insert hyphen
                if (s.length() > 0 && (s.length() % 6) == 0) {
                    char c = s.charAt(s.length() - 1);
                    if (TextUtils.split(s.toString(), String.valueOf('-')).length <= 4) {
                        s.insert(s.length() - 1, String.valueOf('-'));
                    }
                }
            }
        });
    }
}
