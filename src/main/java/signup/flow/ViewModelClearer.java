/*
 * Compose calls dispose when the owning DisposableEffect leaves composition or restarts; this one
 * sets the view model's clearedOnDispose to null.
 */
package signup.flow;

import androidx.compose.runtime.DisposableEffectResult;

import com.stripe.android.link.ui.signup.SignUpViewModel;

public final class ViewModelClearer implements DisposableEffectResult {
   public final SignUpViewModel viewModel;

   public ViewModelClearer(SignUpViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void dispose() {
      this.viewModel.clearedOnDispose = null;
   }
}
