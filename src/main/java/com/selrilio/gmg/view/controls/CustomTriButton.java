/*
 * The constructor builds three child TextViews in code, in the order info, previous price, current
 * price. Each setter stores one value and calls update, which redraws all three from the stored
 * state, so the setters may come in any order. Prices are formatted with the currency read from
 * PreferenceStore on each update.
 */
package com.selrilio.gmg.view.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetix.payment.CurrencyHelper;
import com.selrilio.gmg.commons.PreferenceStore;

/**
 * A buy button of three texts in a row: an info text, the previous price struck through and the
 * current price. An info text hides the prices; the previous price shows only when it differs
 * from the current one.
 */
public class CustomTriButton extends LinearLayout {

    private final TextView infoText;
    private final TextView previousPriceText;
    private final TextView currentPriceText;
    private String info;
    private double currentPrice;
    private double previousPrice;

    public CustomTriButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        infoText = addText();
        previousPriceText = addText();
        // The strike flag is ORed in so that the view's other paint flags are kept.
        previousPriceText.setPaintFlags(previousPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        currentPriceText = addText();
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        // A horizontal padding of 4dp, in pixels, separates the three texts.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        addView(text);
        return text;
    }

    /**
     * Passing null shows the prices again; any non-null text, even an empty one, hides them.
     */
    public void setInfoText(String info) {
        this.info = info;
        update();
    }

    public void setCurrentPrice(double price) {
        currentPrice = price;
        update();
    }

    public void setPreviousPrice(double price) {
        previousPrice = price;
        update();
    }

    private void update() {
        infoText.setText(info);
        infoText.setVisibility(info == null ? GONE : VISIBLE);
        String currency = PreferenceStore.getCurrencyInfo();
        currentPriceText.setText(CurrencyHelper.getPriceString(currentPrice, currency));
        currentPriceText.setVisibility(info == null ? VISIBLE : GONE);
        previousPriceText.setText(CurrencyHelper.getPriceString(previousPrice, currency));
        // This is an exact double comparison: a previous price of 19.99 with a current price of
        // 9.99 shows both, while equal values hide the previous one.
        previousPriceText.setVisibility(info == null && previousPrice != currentPrice ? VISIBLE : GONE);
    }
}
