package com.privovik.squireui.inputs;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

public class InternationalPhoneTextWatcher implements TextWatcher {
  public int countryCode;
  public AsYouTypeFormatter formatter;
  public final PhoneNumberUtil phoneUtil;
  public boolean skipFormat;
  public boolean reformatting = false;
  public Editable currentText = null;
  public boolean replacingText = false;
  public final boolean alwaysPrefix;
  public PhoneFormatListener listener;

  public InternationalPhoneTextWatcher() {
    this.phoneUtil = PhoneNumberUtil.getInstance();
    this.alwaysPrefix = true;
  }

  public InternationalPhoneTextWatcher(final Context ctx, final String countryIso, final int countryCode) {
    this(ctx, countryIso, countryCode, true);
  }

  public InternationalPhoneTextWatcher(final Context ctx, final String countryIso, final int countryCode, final boolean alwaysPrefix) {
    if (countryIso == null || countryIso.length() == 0) {
      throw new IllegalArgumentException();
    }
    this.phoneUtil = PhoneNumberUtil.getInstance();
    this.setCountry(countryCode, countryIso);
    this.alwaysPrefix = alwaysPrefix;
  }

  @Override
  public synchronized void afterTextChanged(Editable s) {
    if (this.skipFormat) {
      this.skipFormat = s.length() != 0;
      // A number typed with separators of its own is left as typed; the field still takes it.
      if (this.listener != null) {
        this.listener.onPhoneFormatted(s.toString());
      }
    } else {
      boolean lastMatches;
      if (this.reformatting) {
        return;
      }

      int selectionEnd = Selection.getSelectionEnd(s);
      if (selectionEnd == s.length()) {
        lastMatches = true;
      } else {
        lastMatches = false;
      }

      String formattedNumber = this.formatNumber(s);
      if (!formattedNumber.equals(s.toString())) {
        if (!lastMatches) {
          // Count the digits in front of the cursor
          int digitsBeforeCursor = 0;
          for (int i = 0; i < s.length() && i < selectionEnd; ++i) {
            if (PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
              ++digitsBeforeCursor;
            }
          }

          // Put the cursor behind the same number of digits in the formatted text
          int digitsSeen = 0;
          int position = 0;
          for (; position < formattedNumber.length(); ++position) {
            if (digitsSeen == digitsBeforeCursor) {
              break;
            }

            if (PhoneNumberUtils.isNonSeparator(formattedNumber.charAt(position))) {
              ++digitsSeen;
            }
          }

          selectionEnd = position < formattedNumber.length() ? position : 0;
        } else {
          selectionEnd = formattedNumber.length();
        }
      }

      if (!lastMatches) {
        for (; selectionEnd - 1 > 0 && !PhoneNumberUtils.isNonSeparator(formattedNumber.charAt(selectionEnd - 1)); --selectionEnd) {
        }
      }

      try {
        this.reformatting = true;
        s.replace(0, s.length(), formattedNumber, 0, formattedNumber.length());
        this.reformatting = false;
        this.currentText = s;
        Selection.setSelection(s, selectionEnd);
        PhoneFormatListener listener = this.listener;
        if (listener != null) {
          listener.onPhoneFormatted(this.currentText.toString());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  public final String formatNumber(Editable s) {
    CharSequence text = s;
    this.formatter.clear();
    String prefix = "+" + this.countryCode;
    if (this.alwaysPrefix || s.length() > 0 && s.charAt(0) != '0') {
      text = prefix + s;
    }

    String previousFormatted = "";
    char c = '\u0000';
    int i = 0;

    // Feed every digit but the last to the formatter; the last one yields the result
    for (int length = text.length(); i < length; ++i) {
      char nextChar = text.charAt(i);
      if (PhoneNumberUtils.isNonSeparator(nextChar)) {
        if (c != '\u0000') {
          previousFormatted = this.formatter.inputDigit(c);
        }

        c = nextChar;
      }
    }

    String withSpaces;
    if (c != '\u0000') {
      withSpaces = this.formatter.inputDigit(c);
    } else {
      withSpaces = previousFormatted;
    }

    String withSpacesDone = withSpaces.trim();
    // Strip the country code prefix again
    if (this.alwaysPrefix || text.length() == 0 || text.charAt(0) != '0') {
      if (withSpacesDone.length() > prefix.length()) {
        if (withSpacesDone.charAt(prefix.length()) == ' ') {
          withSpacesDone = withSpacesDone.substring(prefix.length() + 1);
        } else {
          withSpacesDone = withSpacesDone.substring(prefix.length());
        }
      } else {
        withSpacesDone = "";
      }
    }

    return !TextUtils.isEmpty(withSpacesDone) ? withSpacesDone : "";
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (!this.reformatting && !this.skipFormat && count > 0) {
      int index = start;
      int end = start + count;
      if (start < end) {
        while (PhoneNumberUtils.isNonSeparator(s.charAt(index))) {
          ++index;
          if (index >= end) {
            return;
          }
        }

        if (!this.replacingText) {
          this.skipFormat = true;
          this.formatter.clear();
        }
      }

    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (!this.reformatting && !this.skipFormat && count > 0) {
      int index = start;
      int end = start + count;
      if (start < end) {
        while (PhoneNumberUtils.isNonSeparator(s.charAt(index))) {
          ++index;
          if (index >= end) {
            return;
          }
        }

        this.skipFormat = true;
        this.formatter.clear();
      }

    }
  }

  public final void setCountry(int countryCode, String countryIso) {
    this.countryCode = countryCode;
    this.formatter = this.phoneUtil.getAsYouTypeFormatter(countryIso);
    this.formatter.clear();
    if (this.currentText != null) {
      this.replacingText = true;
      String digits = PhoneNumberUtil.normalizeDigitsOnly(this.currentText);
      Editable text = this.currentText;
      text.replace(0, text.length(), digits, 0, digits.length());
      this.replacingText = false;
    }

  }

  public interface OnPhoneFormattedListener {
  }
}
