/*
 * Button that adds only the two-argument constructor used by layout inflation to AppCompatButton.
 */
package com.selrilio.gmg.view.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
