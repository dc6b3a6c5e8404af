/*
 * Edit text base class for AdyenEditText; it adds only the inflation constructor to
 * AppCompatEditText.
 */
package com.selrilio.gmg.view.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
