/*
 * Pairs a view with a counter and a flag; the constructor casts its owner to View and fails with
 * ClassCastException otherwise.
 */
package app.overlay;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewState {
    
    @NonNull
    public final View view;
    
    public int count = 0;
    
    public boolean enabled = false;
    
    public ViewState(@NonNull ParcelUtils owner) {
        this.view = (View) owner;
    }
    
}
