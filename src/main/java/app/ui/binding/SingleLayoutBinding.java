/*
 * Typed holder for a layout whose LinearLayout root holds an image child with the ID logo_iv. bind
 * throws NullPointerException naming logo_iv when that child is absent, then wraps the root. There
 * is no inflate method, so callers must inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvavo.captain.R;

public final class SingleLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public SingleLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SingleLayoutBinding bind(@NonNull View root) {
        int containerId = R.id.logo_iv;
        // The image child is only checked for presence; the binding keeps just the root.
        ImageView containerView = ViewBindings.findChildViewById(root, containerId);
        if (containerView == null) {
            String missingId = root.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the bound root to be a LinearLayout, otherwise ClassCastException is
        // thrown.
        return new SingleLayoutBinding((LinearLayout) root);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
