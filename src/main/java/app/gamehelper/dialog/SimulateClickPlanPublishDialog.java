/*
 * A form dialog for publishing a simulate-click plan with a title, author, description and cover
 * image. The launcher stores the plan content, publish id and result callback in static fields
 * before showing it. initViews wires three length counters, a cover preview, a gallery picker
 * whose compressed result lands in coverFile and coverBitmap, and a confirm button. submitPlan
 * fills the publish model from the trimmed fields, the statics, a cover URL and the screen size,
 * then sends it, and PublishResultCallback handles the reply. Because content, publishId and
 * onPublished are static, a second show overwrites the values any open instance will use.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.GmSimulateClickPlanPublishModel;

import java.io.File;
import java.lang.ref.WeakReference;

import _sg.dialog.ScreenSizedDialog;
import _sg.res.ResourceHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.config.ScreenMetrics;
import app.media.ThreadedParser;
import app.simulateclick.adapter.UiTask;
import app.ui.ViewHelper;

public final class SimulateClickPlanPublishDialog extends ScreenSizedDialog {
    public static final SimulateClickPlanPublishLauncher launcher = new SimulateClickPlanPublishLauncher(null);
    /**
     * Called with the decrypted server data after a successful publish. It is shared by all
     * instances and may be null, in which case it is skipped.
     */
    public static Function1<? super String, Unit> onPublished;
    /**
     * The plan body sent as the model's content, set by the launcher.
     */
    public static String content = "";
    /**
     * Sent as the model's publish id. The launcher rejects a null value.
     */
    public static String publishId = "";

    /**
     * The picked cover's file name, set as soon as an image is picked, before compression runs.
     */
    public String coverPath = "";
    /**
     * The compressed cover file. It is null until compression succeeds and is reset to null when
     * compression returns no file.
     */
    public File coverFile;
    /**
     * A weak reference to the shown cover. It is null until a cover is decoded or a preview click
     * caches the placeholder.
     */
    public WeakReference<Bitmap> coverBitmap;

    @Override
    public String getLayoutName() {
        return "gamehelper_simulate_click_plan_publish_dialog";
    }

    @Override
    public void initViews() {
        final ViewHelper viewHelper = ViewHelper.instance;
        ClickHandler clickHandler = new ClickHandler(this);
        View view = contentView;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_cancel", view).setOnClickListener(clickHandler);

        View view2 = contentView;
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        // Counter views for the title, author and description. Each is driven by one of the
        // counter functions below.
        TextView textView = (TextView) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_et_count", view2);

        View view3 = contentView;
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        TextView textView2 = (TextView) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_et_author_count", view3);

        View view4 = contentView;
        Intrinsics.checkNotNullExpressionValue(view4, "view");
        TextView textView3 = (TextView) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_et_desc_count", view4);

        View view5 = contentView;
        Intrinsics.checkNotNullExpressionValue(view5, "view");
        EditText editText = (EditText) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_et_title", view5);

        // The title counter has a limit of 30, so "My plan" shows 7/30.
        editText.addTextChangedListener(new SimulateClickPlanPublishLauncher.TextChangedWatcher(new TitleCounter(textView)));

        editText.requestFocus();
        // Focus is requested first, and a UiTask for this dialog and the title field runs 100 ms
        // later.
        editText.postDelayed(new UiTask(this, editText), 100L);

        View view6 = contentView;
        Intrinsics.checkNotNullExpressionValue(view6, "view");
        EditText editText2 = (EditText) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_et_author", view6);

        // The author counter uses the same limit of 30 as the title.
        editText2.addTextChangedListener(new SimulateClickPlanPublishLauncher.TextChangedWatcher(new AuthorCounter(textView2)));

        View view7 = contentView;
        Intrinsics.checkNotNullExpressionValue(view7, "view");
        EditText editText3 = (EditText) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_et_desc", view7);

        // The description counter has a limit of 100.
        editText3.addTextChangedListener(new SimulateClickPlanPublishLauncher.TextChangedWatcher(new DescriptionCounter(textView3)));

        View view8 = contentView;
        Intrinsics.checkNotNullExpressionValue(view8, "view");
        // The cover container. It is final so the picker handler below can pass it to
        // CoverSelectAction, which makes it visible after a pick.
        final View findChildWidget = viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_cover_fl", view8);

        // 预览封面
        viewHelper.setOnClickCallback(findChildWidget, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                try {
                    SimulateClickPlanPublishDialog planPublishDialog = SimulateClickPlanPublishDialog.this;
                    WeakReference<Bitmap> weakReference = planPublishDialog.coverBitmap;
                    // With no reference yet, the placeholder drawable is decoded and cached in
                    // coverBitmap. Later previews reuse it until a picked cover replaces it.
                    if (weakReference == null) {
                        ResourceHelper resourceHelper = ViewHelper.instance.getResourceHelper();
                        Bitmap bitmap = BitmapFactory.decodeResource(ResourceHelper.resContext.getResources(), resourceHelper.getDrawableId("gamehelper_plan_placeholder"));
                        Intrinsics.checkNotNullExpressionValue(bitmap, "getBitmap(...)");
                        weakReference = new WeakReference<>(bitmap);
                    }
                    planPublishDialog.coverBitmap = weakReference;
                } catch (Exception e) {
                    // A failed decode is only logged. coverBitmap is left unchanged, so with no
                    // cover no preview opens.
                    Log.d("gmdebug", Log.getStackTraceString(e));
                }

                WeakReference<Bitmap> weakReference2 = SimulateClickPlanPublishDialog.this.coverBitmap;
                if (weakReference2 != null) {
                    // The weak referent may already have been reclaimed, and then the click does
                    // nothing.
                    Bitmap bitmap2 = weakReference2.get();
                    if (bitmap2 != null) {
                        DialogFragment dialog = SimulateClickPlanPublishDialog.this;

                        FragmentManager fragmentManager = dialog.getActivity().getFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getFragmentManager(...)");
                        // The bitmap reaches the preview through a static weak field on
                        // PhotoPreviewDialog, which must be set before show.
                        PhotoPreviewDialog.cachedBitmap = new WeakReference<>(bitmap2);
                        new PhotoPreviewDialog().show(fragmentManager, "gm_gallery_preview");
                    }
                }
                return Unit.INSTANCE;
            }
        });

        View view9 = contentView;
        Intrinsics.checkNotNullExpressionValue(view9, "view");
        ImageView newImageView = (ImageView) viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_cover", view9);

        // 选择封面
        View view10 = contentView;
        Intrinsics.checkNotNullExpressionValue(view10, "view");
        viewHelper.setOnClickCallback(viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_chooice_cover", view10), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The picked image reaches CoverSelectAction through GalleryDialog's static
                // pickCallback, which is set before the gallery is shown. Any later caller that
                // sets pickCallback replaces it.
                FragmentManager fragmentManager2 = SimulateClickPlanPublishDialog.this.getActivity().getFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager2, "getFragmentManager(...)");
                CoverSelectAction selectAction = new CoverSelectAction(SimulateClickPlanPublishDialog.this, findChildWidget, newImageView);
                GalleryDialog.pickCallback = selectAction;
                new GalleryDialog().show(fragmentManager2, "gm_gallery");
                return Unit.INSTANCE;
            }
        });

        View view11 = contentView;
        Intrinsics.checkNotNullExpressionValue(view11, "view");
        // PublishConfirmListener receives this dialog and then the title, author and description
        // fields, in that order.
        viewHelper.findChildWidget("gamehelper_simulate_click_plan_publish_confirm", view11).setOnClickListener(new PublishConfirmListener(this, editText, editText2, editText3));
    }

    /**
     * Fills the publish model and sends it asynchronously. The fragment must still have an
     * activity, because the screen size is read from it. Each text field is trimmed, so "  Demo "
     * is sent as "Demo".
     */
    public final void submitPlan(SimulateClickPlanPublishDialog fragment, GmSimulateClickPlanPublishModel model, EditText titleText, EditText authorText, EditText descText, String uploadCover) {
        Editable text = titleText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        model.setTitle(StringsKt.trim(text).toString());
        Editable text2 = authorText.getText();
        Intrinsics.checkNotNullExpressionValue(text2, "getText(...)");
        model.setAuthor(StringsKt.trim(text2).toString());
        Editable text3 = descText.getText();
        Intrinsics.checkNotNullExpressionValue(text3, "getText(...)");
        model.setDescribed(StringsKt.trim(text3).toString());
        // Content and publish id come from the static fields set by the launcher, not from this
        // instance.
        model.setContent(content);
        // uploadCover is the URL handed over by the cover upload listener.
        model.setCover(uploadCover);
        model.setPublishId(publishId);

        ScreenMetrics screenMetrics = ScreenMetrics.instance;
        Activity activity = fragment.getActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
        int screenWidth = screenMetrics.screenWidth(activity);

        Activity activity2 = fragment.getActivity();
        Intrinsics.checkNotNullExpressionValue(activity2, "getActivity(...)");
        // The resolution is width*height, so a 1080 by 2340 screen gives "1080*2340".
        model.setResolution(screenWidth + "*" + screenMetrics.screenHeight(activity2));
        // PublishResultCallback handles the reply and may close this dialog.
        ThreadedParser.startAsync("https://api.example/business/assistant/publish", model, GmResponseModel.class, new PublishResultCallback(fragment));
    }

    public static final class SimulateClickPlanPublishLauncher {
        private SimulateClickPlanPublishLauncher() {
        }

        public SimulateClickPlanPublishLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Stores the arguments in the static fields, then builds and shows a new dialog that fills
         * the height in landscape. content and onPublished may be null, but publishId may not.
         */
        public final SimulateClickPlanPublishDialog show(FragmentManager fragmentManager, String content, String publishId2, Function1<? super String, Unit> onPublished) {
            Intrinsics.checkNotNullParameter(publishId2, "publishId");
            SimulateClickPlanPublishDialog.content = content;
            SimulateClickPlanPublishDialog.publishId = publishId2;
            Log.d("gmtrace", ">>>>>>>>>>>>> publish plan " + content + " " + publishId2);
            SimulateClickPlanPublishDialog.onPublished = onPublished;
            SimulateClickPlanPublishDialog dialog = new SimulateClickPlanPublishDialog();
            dialog.fillHeightInLandscape = true;
            dialog.show(fragmentManager, "gm_simulate_click_plan_publish_dialog");
            return dialog;
        }

        /**
         * Adapts a one-argument function to TextWatcher. Only onTextChanged forwards the new text;
         * the other two hooks do nothing.
         */
        public static final class TextChangedWatcher implements TextWatcher {
            public final Function1<CharSequence, Unit> callback;

            public TextChangedWatcher(Function1<? super CharSequence, Unit> function1) {
                Intrinsics.checkNotNullParameter(function1, "onTextChanged");
                this.callback = (Function1<CharSequence, Unit>) function1;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.callback.invoke(s);
            }
        }
    }
}
