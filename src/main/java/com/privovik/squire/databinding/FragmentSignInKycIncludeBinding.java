package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.buttons.OutlineButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Only the root is kept; the other constructor arguments are accepted but not stored, so they
 * cannot be read back from this binding.
 */
public final class FragmentSignInKycIncludeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public FragmentSignInKycIncludeBinding(@NonNull ConstraintLayout rootView,
            @NonNull OutlineButton acceptBiometricButton,
            @NonNull OutlineButton declineBiometricButton,
            @NonNull TextView forgotTextView, @NonNull TextView kycNoteTextView,
            @NonNull LinearLayout loadingContainer,
            @NonNull TextView loadingTextView, @NonNull MaterialTextView whyTextView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
