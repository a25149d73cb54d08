/*
 * Binds the KYC sign-in include. inflate creates the layout, attaches it to parent only on
 * request, and then calls bind. bind wraps the ConstraintLayout root and fills seven public,
 * mutable view fields by id. None of those lookups is checked, so an absent id leaves its field
 * null instead of throwing.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.buttons.OutlineButton;
import com.google.android.material.textview.MaterialTextView;
import com.privovik.squire.R;

public final class FragmentSignInKycIncludeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    // The views of the KYC page, set by bind.
    public OutlineButton verifyContinueButton;
    public OutlineButton verifyEditButton;
    public View verifyExtraText;
    public View verificationLocationContainer;
    public TextView verifyContentTextView;
    public TextView verifyLocationTextView;
    public TextView verifyTitleText;

    /**
     * Stores rootView alone, so bind can pass null for all seven remaining arguments.
     */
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

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * directly.
     */
    @NonNull
    public static FragmentSignInKycIncludeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind expects;
        // parent, if given, only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_sign_in_kyc_include, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    public static FragmentSignInKycIncludeBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException unless the layout root is a ConstraintLayout;
        // the view fields are then assigned one by one after construction.
        FragmentSignInKycIncludeBinding binding = new FragmentSignInKycIncludeBinding((ConstraintLayout) rootView, null, null, null, null, null, null, null);
        binding.verifyContinueButton = rootView.findViewById(R.id.verifyContinueButton);
        binding.verifyEditButton = rootView.findViewById(R.id.verifyEditButton);
        binding.verifyExtraText = rootView.findViewById(R.id.verifyExtraText);
        binding.verificationLocationContainer = rootView.findViewById(R.id.verificationLocationContainer);
        binding.verifyContentTextView = rootView.findViewById(R.id.verifyContentTextView);
        binding.verifyLocationTextView = rootView.findViewById(R.id.verifyLocationTextView);
        binding.verifyTitleText = rootView.findViewById(R.id.verifyTitleText);
        return binding;
    }
}
