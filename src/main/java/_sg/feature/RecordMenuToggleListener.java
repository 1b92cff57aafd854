/*
 * Click handler that switches a floating record control between its collapsed entry icon and its
 * expanded menu row. The constructor chosen fixes the direction. The (ImageView, LinearLayout)
 * form sets mode 0, which hides the icon and shows the menu; the (LinearLayout, ImageView) form
 * sets mode 1, which does the reverse.
 */
package _sg.feature;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RecordMenuToggleListener implements View.OnClickListener {

    /**
     * 0 expands and any other value collapses. The mode is fixed per instance, so each direction
     * needs its own listener.
     */
    public final int mode;

    public final ImageView enterView;
    public final LinearLayout menuLayout;

    public RecordMenuToggleListener(ImageView imageView, LinearLayout linearLayout) {
        this.mode = 0;
        this.enterView = imageView;
        this.menuLayout = linearLayout;
    }

    public RecordMenuToggleListener(LinearLayout linearLayout, ImageView imageView) {
        this.mode = 1;
        this.menuLayout = linearLayout;
        this.enterView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ImageView imageView = this.enterView;
                LinearLayout linearLayout = this.menuLayout;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                Intrinsics.checkNotNullParameter(linearLayout, "$floatVideoRecordMenuLl");
                // Only one of the two views is shown.
                imageView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                return;
            // The constructors set only 0 or 1, so this branch is the collapse path for mode 1.
            default:
                LinearLayout linearLayout2 = this.menuLayout;
                ImageView imageView2 = this.enterView;
                Intrinsics.checkNotNullParameter(linearLayout2, "$floatVideoRecordMenuLl");
                Intrinsics.checkNotNullParameter(imageView2, "$floatVideoRecordEnter");
                linearLayout2.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
                return;
        }
    }
}
