package app.gamehelper.dialog;

import android.app.FragmentManager;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import _sg.core.VoidResult;
import _sg.functions.Action1;
import _sg.internal.LambdaBase;

public final class OpenPreviewAction extends LambdaBase implements Action1 {
	public final PlanDetailDialog dialog;
	@Override public Object invoke(Object object) {
		FragmentManager fragmentManager = this.dialog.getActivity().getFragmentManager();
		Bitmap coverBitmap = this.dialog.coverBitmap;
		PhotoPreviewDialog.cachedBitmap = new WeakReference<>(coverBitmap);
		(new PhotoPreviewDialog()).show(fragmentManager, "gm_gallery_preview");
		return VoidResult.INSTANCE;
	}
	public OpenPreviewAction(PlanDetailDialog planDetailDialog) {
		super(1);
		this.dialog = planDetailDialog;
	}
}
