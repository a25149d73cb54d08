package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the OTP view library (not served by the registry): a plain one-line text field
 * that holds at most {@link #getItemCount()} characters, one for each box of the code.
 */
public class OtpView extends AppCompatEditText {
    private int itemCount = 6;

    public OtpView(Context context) { this(context, null); }

    public OtpView(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.editTextStyle); }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(itemCount) });
    }

    public int getItemCount() { return itemCount; }
}
