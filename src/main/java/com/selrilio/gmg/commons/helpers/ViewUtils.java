/*
 * View helpers for forms and layout: TextWatcher validators that show or clear an error label and
 * recolour the field as the user types, direct calls for error and invalid-email states, button
 * styling, animated height expand and collapse, and density conversions. The validators go through
 * showError and clearErrorEdit, so those two define the look: a visible label with the message and
 * orange field text, or a hidden label and white text. Colours and display metrics come from the
 * application context through GMGApplication.
 */
package com.selrilio.gmg.commons.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetix.gmgapi.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class ViewUtils {

    /**
     * Clears any error on every change and never shows one. Each call adds another watcher, so
     * attaching twice runs the handler twice.
     */
    public static void attachNoCheck(CustomEditText editText, final CustomTextView error) {

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ViewUtils.clearErrorEdit(error, editText);

            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void attachLengthValidator(CustomEditText editText, final CustomTextView error) {

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text after the change must be 3 to 15 characters inclusive: 2 or 16
                // characters show the error, 3 and 15 clear it.
                if (s.length() < 3 || s.length() > 15) {

                    ViewUtils.showError(error, R.string.error_min_length, editText);
                } else {

                    ViewUtils.clearErrorEdit(error, editText);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void attachPasswordValidator(CustomEditText editText, final CustomTextView error) {

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than 8 characters shows the length error; the eighth character clears it.
                if (s.length() < 8) {

                    ViewUtils.showError(error, R.string.length_error, editText);
                } else {

                    ViewUtils.clearErrorEdit(error, editText);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void attachRequiredValidator(CustomEditText editText, final CustomTextView error) {

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the required error only once the field becomes empty, for example after
                // deleting the last character.
                if (s.length() < 1) {

                    ViewUtils.showError(error, R.string.required_error, editText);
                } else {

                    ViewUtils.clearErrorEdit(error, editText);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * When valid is false the button gets the GMG_Green background and is clickable; when valid is
     * true it gets the adyen_green background and is not clickable.
     */
    public static void setButtonState(boolean valid, CustomButton actionButton) {
        if (!valid) {
            actionButton.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_Green));
            actionButton.setClickable(true);
        } else {
            actionButton.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(com.greenmangaming.android.R.color.adyen_green));
            actionButton.setClickable(false);
        }
    }

    /**
     * Each argument may be null and is then skipped; the field gets the error border and the label
     * turns orange.
     */
    public static void showInvalidEmail(CustomTextView label, CustomEditText editText, CustomTextView error) {
        if (error != null) {
            error.setVisibility(View.VISIBLE);
            error.setText(R.string.invalid_email);
        }
        if (editText != null) {
            editText.setBackgroundResource(com.greenmangaming.android.R.drawable.edittext_border);
        }
        if (label != null) {
            label.setTextColor(GMGApplication.getAppContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_Orange));
        }
    }

    /**
     * Reverses showInvalidEmail: the error uses GONE so it takes no space, the field gets the fine
     * border, and the label turns white.
     */
    public static void hideInvalidEmail(CustomTextView label, CustomEditText editText, CustomTextView error) {
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        if (editText != null) {
            editText.setBackgroundResource(com.greenmangaming.android.R.drawable.edittext_border_fine);
        }
        if (label != null) {
            label.setTextColor(GMGApplication.getAppContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_White));
        }
    }

    /**
     * message is a string resource id; either view may be null.
     */
    public static void showError(CustomTextView error, int message, EditText editText) {
        if (error != null) {
            error.setVisibility(View.VISIBLE);
            error.setText(message);
        }

        if (editText != null) {
            editText.setTextColor(editText.getContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_Orange));
        }
    }

    /**
     * Same as showError but recolours any TextView, not only an editable field.
     */
    public static void showErrorOnText(CustomTextView error, int message, TextView textView) {
        if (error != null) {
            error.setVisibility(View.VISIBLE);
            error.setText(message);
        }

        if (textView != null) {
            textView.setTextColor(textView.getContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_Orange));
        }
    }

    /**
     * Undoes showError: the label is hidden with GONE and the field text returns to white.
     */
    public static void clearErrorEdit(CustomTextView error, EditText editText) {
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        if (editText != null) {
            editText.setTextColor(editText.getContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_White));
        }
    }


    public static void clearErrorText(CustomTextView error, TextView textView) {
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        if (textView != null) {

            textView.setTextColor(textView.getContext().getResources().getColor(com.greenmangaming.android.R.color.GMG_White));
        }
    }


    /**
     * Measures the view at the parent's exact width with unspecified height to get its natural
     * height, so the parent must exist and already be laid out. The height then starts at 1 pixel
     * before the view is made visible and grows.
     */
    public static void expandView(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int finalHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transform) {
                // The last frame switches to WRAP_CONTENT instead of a fixed pixel height, so the
                // view can still resize when its content changes later.
                view.getLayoutParams().height = (interpolatedTime == 1f) ?
                        ViewGroup.LayoutParams.WRAP_CONTENT : (int) (finalHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration is half the height in dp, in milliseconds: 300 px at density 2 gives 150
        // dp, so 75 ms.
        animation.setDuration((int) (finalHeight / getDensity()) / 2);
        view.startAnimation(animation);
    }


    /**
     * Shrinks from the current measured height toward zero using the same duration formula as
     * expandView. On the final frame it sets GONE instead of a zero height, so the view stops
     * taking space.
     */
    public static void collapseView(final View view) {
        final int finalHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transform) {
                if (interpolatedTime == 1f) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = finalHeight - (int) (finalHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (finalHeight / getDensity()) / 2);
        view.startAnimation(animation);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return GMGApplication.getAppContext().getResources().getDisplayMetrics();
    }

    private static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * Multiplies by screen density, so 16 dp at density 3 gives 48 px.
     */
    public static float dpToPx(float dip) {
        return dip * getDensity();
    }

    /**
     * Scales by 606/860 in integer math, multiplying first to keep precision: 860 gives 606, and
     * 100 gives 60600 / 860 = 70. Inputs above about 3.5 million overflow the product.
     */
    public static int scaleToDesign(int pxInDesign) {
        return (pxInDesign * 606) / 860;
    }
}
