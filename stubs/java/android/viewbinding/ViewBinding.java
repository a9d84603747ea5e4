// Stand-in for view binding (com.android.databinding:viewbinding, not served): implemented by ViewDataBinding 9.x.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
