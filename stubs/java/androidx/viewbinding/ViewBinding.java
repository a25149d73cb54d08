// Stand-in for androidx.viewbinding:viewbinding, which the registry doesn't serve: the one
// interface that view binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
