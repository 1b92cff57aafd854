/*
 * Click action that opens a full-size preview of the plan's cover image under the tag
 * gm_gallery_preview. The bitmap reaches PhotoPreviewDialog only through a static weak reference,
 * so the preview can find it cleared if nothing else still holds it.
 */
package app.gamehelper.dialog;

import android.app.FragmentManager;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenPreviewAction extends Lambda implements Function1 {
	public final PlanDetailDialog dialog;
	@Override public Object invoke(Object object) {
		FragmentManager fragmentManager = this.dialog.getActivity().getFragmentManager();
		Bitmap coverBitmap = this.dialog.coverBitmap;
		PhotoPreviewDialog.cachedBitmap = new WeakReference<>(coverBitmap);
		(new PhotoPreviewDialog()).show(fragmentManager, "gm_gallery_preview");
		return Unit.INSTANCE;
	}
	public OpenPreviewAction(PlanDetailDialog planDetailDialog) {
		super(1);
		this.dialog = planDetailDialog;
	}
}
