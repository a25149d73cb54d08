/*
 * A click listener for a Popup. Mode 0 dismisses the owner only when dismissOnPrimaryClick is set,
 * and any other mode dismisses it only when dismissOnSecondaryClick is set.
 */
package app.ui.widgets;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final Popup owner;

    public ToggleClickListener(Popup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Popup owner = this.owner;
        // mode picks which setting allows the click to dismiss the popup
        switch (this.mode) {
            case 0: {
                int i = Popup.defaultFlags;
                // When the setting is off, the click is ignored and the popup stays open.
                if (owner.settings.dismissOnPrimaryClick) {
                    owner.dismiss();
                    break;
                }
                break;
            }
            // Any mode other than 0, including negative values, checks the secondary setting.
            default: {
                int i = Popup.defaultFlags;
                if (owner.settings.dismissOnSecondaryClick) {
                    owner.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
