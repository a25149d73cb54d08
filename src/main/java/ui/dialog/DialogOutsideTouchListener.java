/*
 * Turns touches that land outside a dialog's content view into events the Dialog can treat as
 * outside touches. onTouch builds a rectangle from the content view's position and size, shifted
 * by the padding's left and top values. Touches inside that rectangle pass through untouched. For
 * any other touch, a copy of the event goes to Dialog.onTouchEvent, with its action rewritten and,
 * before Android P, its location moved as well.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogOutsideTouchListener implements View.OnTouchListener
{
    public final int left;
    public final int top;
    public final Dialog dialog;

    // Window touch slop, used to move forwarded events just outside the window
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect padding)
    {
        this.dialog = dialog;
        left = padding.left;
        top = padding.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        View decor = v.findViewById(android.R.id.content);

        // Only the left and top padding shift the rectangle, while its width and height come from
        // the content view itself. For example, left 0, padding 16 and width 300 give x from 16 to
        // 316.
        int dl = decor.getLeft() + left;
        int dr = dl + decor.getWidth();
        int dt = decor.getTop() + top;
        int db = dt + decor.getHeight();

        RectF decorRect = new RectF(dl, dt, dr, db);

        if (decorRect.contains(event.getX(), event.getY()))
        {
            return false; // Inside the dialog content
        }

        // Only the copy is changed, so the event still being delivered to the view stays as it
        // was.
        final MotionEvent copy = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            // Older versions: forward a down event placed just beyond the window's touch slop
            copy.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 10, this places the down event at (-11, -11), just beyond the slop
            // from the window's corner.
            copy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();

        // The Dialog's return value becomes this listener's result, telling the view whether the
        // event was consumed.
        return dialog.onTouchEvent(copy);
    }
}
