/*
 * Runs checkout for one product, letting the user cover the price with stored credit, a card form
 * or other payment options. onCreate reads the payment type, user info and product from the
 * intent, fills the price and credit summary, then picks the starting layout. It either opens the
 * card form with credit off, shows a choice of options, asks ClearCreditPresenter to clear credit,
 * or shows a closing dialog. The checkedCredit flag, set only through the credit switch, decides
 * the amount printed on the pay button. The presenter reports back through the ClearCreditView
 * methods below.
 */
package com.selrilio.gmg.view.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.enums.PaymentType;
import com.obvetix.gmgapi.retrofit.beans.enums.PlatformType;
import com.obvetix.payment.CheckoutResponse;
import com.obvetix.payment.CurrencyHelper;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.Environment;
import com.selrilio.gmg.payment.CardPayment;
import com.selrilio.gmg.payment.CreditPayment;
import com.selrilio.gmg.payment.PayPalPayment;
import com.selrilio.gmg.payment.PaymentManager;
import com.selrilio.gmg.presenter.ClearCreditPresenter;
import com.selrilio.gmg.view.activity.views.ClearCreditView;
import com.selrilio.gmg.view.controls.AdyenEditText;
import com.selrilio.gmg.view.controls.CreditCardForm;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.DialogHelper;

import java.util.Date;

public class NewPaymentActivity extends ActivityBase implements ClearCreditView {

    /**
     * Expected from the "userInfo" extra; its credit feeds every credit calculation in this class.
     */
    private UserInfoResult userInfo;
    private SKUEntity product;
    /**
     * Compared with PaymentType.CARD.type in onCreate; stays 0 when the intent has no extras.
     */
    private int paymentType;
    /**
     * These four card inputs are assigned by ButterKnife.bind and read only when the pay button is
     * clicked.
     */
    @BindView(R.id.cardholder_name)
    AdyenEditText mCardholderName;
    @BindView(R.id.credit_card_no)
    AdyenEditText mCreditCardNo;
    @BindView(R.id.credit_card_exp_date)
    AdyenEditText mCreditCardExpDate;
    @BindView(R.id.credit_card_cvc)
    AdyenEditText mCreditCardCvc;
    /**
     * True while the credit switch is on; onCreditSwitchChanged is the only writer and
     * getAmountToPay reads it through updatePayButton.
     */
    private boolean checkedCredit = false;
    private ClearCreditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment);
        ButterKnife.bind(this);

        // Without extras the fields keep their defaults: paymentType 0, userInfo and product null.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            paymentType = extras.getInt("paymentType");
            userInfo = extras.getParcelable("userInfo");
            product = extras.getParcelable("product");

        }

        findViewById(R.id.creditCardButtonDesired).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                // The outcome comes back through this class's ClearCreditView callbacks rather
                // than a return value.
                presenter.clearCredit();
            }
        });

        findViewById(R.id.payPalButtonDesired).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentManager.getInstance().startPayment(NewPaymentActivity.this, product, PayPalPayment.getInstance());
            }
        });

        findViewById(R.id.reedemButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Credit-only payment needs no card data, so null goes where the card path passes
                // a CheckoutResponse.
                CreditPayment.getInstance().proceedPayment(NewPaymentActivity.this, null);
            }
        });

        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        SwitchCompat switchCreditUse = findViewById(R.id.switchCreditUse);
        // This listener is attached before setToggleState calls setChecked. A state change made
        // there therefore also applies or clears credit through onCreditSwitchChanged.
        switchCreditUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onCreditSwitchChanged(isChecked);
            }
        });

        // Both of these run while checkedCredit is still false, so the pay button first shows the
        // full price; for price 20 and credit 5, the summary shows use 5, total 15 and the button
        // shows PAY 20.
        updateCreditInfo();
        updatePayButton();
        setupPayButton();
        ImageLoader.loadImage(product.getImageURL(), findViewById(R.id.game_icon));
        ((TextView) findViewById(R.id.game_name)).setText(product.getName());
        ((TextView) findViewById(R.id.game_platform)).setText(getPlatformName());
        ((TextView) findViewById(R.id.price)).setText(CurrencyHelper.getPriceString(product.getPrice(), PreferenceStore.getCurrencyInfo()));

        // This must come before the branch below, because the card-only path calls
        // presenter.clearCredit() at once.
        presenter = new ClearCreditPresenter(this, product);

        if (paymentType == PaymentType.CARD.type) {
            setToggleState(false);
        } else {
            // The outer test asks whether any way to pay exists; the inner one asks whether there
            // is a real choice. Only a card method with too little credit leaves card as the sole
            // route.
            if (PaymentManager.getInstance().hasAdyenMethod() || PaymentManager.getInstance().hasPaypalMethod() || hasEnoughCredit()) {
                if (PaymentManager.getInstance().hasPaypalMethod() || hasEnoughCredit()) {
                    // With credit covering the price the redeem layout opens, otherwise the
                    // options layout does.
                    showPaymentOptions(hasEnoughCredit());
                } else {
                    // only card payment is possible, so go straight to it
                    showProgress();
                    presenter.clearCredit();
                }
            } else {
                // No method and too little credit: an INFO_FINISH dialog with the payment error
                // text.
                new DialogHelper(this, getString(com.obvetix.gmgapi.R.string.payment_error_text), DialogHelper.DialogType.INFO_FINISH, null).showDialog();
            }
        }
    }

    /**
     * Formats getAmountToPay(checkedCredit) with the stored currency; for price 20, credit 25 and
     * the switch on, the label reads PAY followed by the formatted 0.
     */
    public void updatePayButton() {

        CustomTextView payButton = findViewById(R.id.credit_card_pay);

        payButton.setText(String.format("%s %s", "PAY",
                CurrencyHelper.getPriceString(getAmountToPay(checkedCredit), PreferenceStore.getCurrencyInfo())));
    }

    /**
     * Fills the balance, the credit portion and the remainder without looking at checkedCredit.
     * For credit 25 and price 20 it shows 20 used and 0 total; for credit 5 and price 20 it shows
     * 5 used and 15 total.
     */
    public void updateCreditInfo() {
        ((CustomTextView) findViewById(R.id.yourCreditText)).setText(CurrencyHelper.getPriceString(userInfo.getCredit(), PreferenceStore.getCurrencyInfo()));
        if (hasEnoughCredit()) {
            ((CustomTextView) findViewById(R.id.useCreditText)).setText(CurrencyHelper.getPriceString(product.getPrice(), PreferenceStore.getCurrencyInfo()));
            ((CustomTextView) findViewById(R.id.totalText)).setText(CurrencyHelper.getPriceString(0, PreferenceStore.getCurrencyInfo()));
        } else {
            ((CustomTextView) findViewById(R.id.useCreditText)).setText(CurrencyHelper.getPriceString(userInfo.getCredit(), PreferenceStore.getCurrencyInfo()));
            ((CustomTextView) findViewById(R.id.totalText)).setText(CurrencyHelper.getPriceString(product.getPrice() - userInfo.getCredit(), PreferenceStore.getCurrencyInfo()));
        }
    }

    public void setupPayButton() {

        findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress overlay shows before validation, so the invalid branch has to hide it
                // again.
                showProgress();
                if (CreditCardForm.isValid()) {

                    CheckoutResponse checkoutResponse = new CheckoutResponse();
                    String holderName = mCardholderName.getText().toString();
                    String cvc = mCreditCardCvc.getText().toString();
                    // The expiry text is split on "/" as "MM/YY" and the year is prefixed with
                    // "20" to give four digits; text without a slash would make index 1 throw, and
                    // this runs only after CreditCardForm.isValid().
                    String expiryMonth = mCreditCardExpDate.getText().toString().split("/")[0];
                    String expiryYear = "20" + mCreditCardExpDate.getText().toString().split("/")[1];
                    Date generationTime = new Date();
                    String cardNumber = mCreditCardNo.getText().toString();
                    // Environment.IS_STAGE picks the test public key resource; otherwise the
                    // production key is used.
                    String pubKey = Environment.IS_STAGE ? getString(R.string.GMG_TESTpublicKey) : getString(R.string.GMG_publicKey);
                    checkoutResponse.setPaymentData(
                            holderName,
                            cvc,
                            expiryMonth,
                            expiryYear,
                            generationTime,
                            cardNumber,
                            pubKey
                    );
                    checkoutResponse.setSecurityCode(mCreditCardCvc.getText().toString());

                    // The progress overlay stays up on this branch; only the invalid branch hides
                    // it here.
                    CardPayment.getInstance().proceedPayment(NewPaymentActivity.this, checkoutResponse);
                } else {
                    hideProgressOverlay();
                }
            }
        });
    }


    /**
     * Applies the switch choice. When on, it adds min(credit, price) through PaymentManager and
     * keeps the card form visible unless credit covers the whole price. When off, it clears credit
     * and shows the form. For credit 5 and price 20, 5 is added, the form stays and the button
     * reads PAY 15.
     */
    private void onCreditSwitchChanged(boolean useCredit) {
        checkedCredit = useCredit;
        if (useCredit) {
            PaymentManager.getInstance().addCredit(this, getCreditToUse());
            showRedeemLayout(hasEnoughCredit());
        } else {
            PaymentManager.getInstance().clearCredit(this);
            showPaymentForm();
        }
        updatePayButton();
    }

    /**
     * Makes the card form and the redeem layout mutually exclusive.
     */
    private void showRedeemLayout(boolean showRedeem) {
        findViewById(R.id.payment_form_layout).setVisibility(showRedeem ? View.GONE : View.VISIBLE);
        findViewById(R.id.choseRedeemLayout).setVisibility(showRedeem ? View.VISIBLE : View.GONE);
    }

    private void showPaymentForm() {
        findViewById(R.id.choseRedeemLayout).setVisibility(View.GONE);
        findViewById(R.id.payment_form_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the summary rows after choosing between the redeem layout and the options layout.
     * Inside the options layout the card section is hidden when PaymentManager has no card method.
     */
    private void showPaymentOptions(boolean showRedeem) {
        if (showRedeem) {
            findViewById(R.id.choseRedeemLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.choseDesiredLayout).setVisibility(View.VISIBLE);
            if(!PaymentManager.getInstance().hasAdyenMethod()){
                findViewById(R.id.layoutPartForCreditCard).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.infoBlock).setVisibility(View.VISIBLE);
        findViewById(R.id.useCreditText).setVisibility(View.VISIBLE);
        findViewById(R.id.total).setVisibility(View.VISIBLE);
        findViewById(R.id.fullLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void setToggleState(boolean useCredit) {
        boolean hasCredit = userInfo.getCredit() > 0;
        findViewById(R.id.infoBlock).setVisibility(hasCredit ? View.VISIBLE : View.GONE);
        SwitchCompat switchCreditUse = findViewById(R.id.switchCreditUse);
        switchCreditUse.setVisibility(View.VISIBLE);
        switchCreditUse.setChecked(useCredit);
        findViewById(R.id.choseDesiredLayout).setVisibility(View.GONE);
        findViewById(R.id.useCreditText).setVisibility(View.GONE);
        findViewById(R.id.total).setVisibility(View.GONE);
        findViewById(R.id.payment_form_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.fullLayout).setVisibility(View.VISIBLE);
    }

    /**
     * min(credit, price): credit 25 and price 20 gives 20, credit 5 gives 5.
     */
    private double getCreditToUse() {
        return userInfo.getCredit() >= product.getPrice() ? product.getPrice() : userInfo.getCredit();
    }

    private boolean hasEnoughCredit() {
        // Equality counts as enough, so credit 20 against price 20 leaves nothing to pay.
        return userInfo.getCredit() >= product.getPrice();
    }

    private double getAmountToPay(boolean checked) {
        // Unchecked gives the full price. Checked gives 0 when credit covers the price, else the
        // shortfall: price 20 and credit 5 gives 15.
        return checked ? hasEnoughCredit() ? 0 : product.getPrice() - userInfo.getCredit() : product.getPrice();
    }

    private String getPlatformName() {
        // Takes the first non-null of the product's platform name, the default variant's platform
        // name and the platform's friendly name. An empty result falls back to the PC friendly
        // name.
        String platformString = "";
        if (product.getPlatformName() != null) {
            platformString = product.getPlatformName();
        } else if (product.getDefaultVariant() != null && product.getDefaultVariant().getPlatformName() != null) {
            platformString = product.getDefaultVariant().getPlatformName();
        } else {
            if (product.getPlatform() != null && product.getPlatform().getFriendly_name() != null) {
                platformString = product.getPlatform().getFriendly_name();
            }
        }
        if (platformString == null || platformString.equals("")) {
            platformString = PlatformType.PC.getFriendly_name();
        }
        return platformString;
    }

    @Override
    public void showProgress() {
        showProgressOverlay();
    }

    @Override
    public void hideProgress() {
        hideProgressOverlay();
    }

    @Override
    public void showError(APIError error) {
        // Uses the same INFO_FINISH dialog type as the no-method case in onCreate.
        new DialogHelper(this, error, DialogHelper.DialogType.INFO_FINISH, null).showDialog();
    }

}
