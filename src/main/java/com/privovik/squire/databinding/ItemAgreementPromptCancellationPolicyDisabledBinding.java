/*
 * A ViewBinding holding no fields and offering no factory methods; getRoot returns null.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemAgreementPromptCancellationPolicyDisabledBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
