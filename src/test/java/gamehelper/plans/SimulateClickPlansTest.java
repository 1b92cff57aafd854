package gamehelper.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import _sg.fragment.VerifyFragment;
import app.config.RecordStorage;
import app.config.TouchSpotRegistry;
import app.gamehelper.dialog.SaveRuleDialog;
import com.google.gson.Gson;
import org.robolectric.Robolectric;
import app.gamehelper.dialog.RejectListener;
import app.gamehelper.dialog.SimulateClickFilterDialog;
import app.gamehelper.dialog.SimulateClickPlansDialog;
import app.gamehelper.dialog.FilterIndexListener;
import app.media.JsonMapper;
import app.media.IoTask;
import app.upload.UploadListener;
import com.cydator.sdk.feature.model.GmResponseModel;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.model.RecordList;
import gamehelper.control.FloatBarController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import _sg.fragment.PlanFragment;
import gamehelper.accelerate.AutoClickTest;
import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.LocalScriptsTest;
import gamehelper.accelerate.GameHelperRunner;
import standin.GameHelperService;
import standin.PlanService;
import standin.Screen;

/** The remote plans ("挂机助手") on a 1080*1920 screen: the plans of the stand-in service fit it but one. */
@RunWith(GameHelperRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SimulateClickPlansTest {

    @Test
    public void thePanelTileOpensThePlansWhoseCloudListShowsThePlansWithTheirCovers() throws Exception {
        Activity game = GameHelperApp.launch().get();
        PlanFragment plans = openPlans(game);

        ListView list = list(plans.getView());
        assertEquals(3, list.getChildCount());
        assertEquals("自动签到 帮主", "自动签到", text(list.getChildAt(0), "gamehelper_simulate_click_remote_plans_item_title"));
        // Each cover is the service's one: its colour, not the placeholder's.
        int[] colours = {0xFF1890FF, 0xFF48BB8E, 0xFFFB503E};
        // Pixel (1, 1) lies inside any cover. The colour at index i belongs to row i, so this also
        // checks that the rows keep the list's order.
        for (int i = 0; i < 3; i++) {
            ImageView cover = list.getChildAt(i).findViewById(id(game, "gamehelper_simulate_click_remote_plans_item_cover"));
            assertEquals(colours[i], ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1));
        }
        // Fetched over HTTP into the disk cache; the next binding reads them from disk into memory.
        assertEquals(3, app.config.SimulateClickPlanStore.coverCache.getDirectory().list((d, n) -> n.endsWith(".0")).length);
        // The count above matches files ending in ".0", one per cached cover, so the cache's other
        // files are not counted. Rebinding every row then loads each cover from disk, and the
        // memory cache ends up holding all three.
        plans.adapter.notifyDataSetChanged();
        Screen.settle(1000);
        assertEquals(3, plans.adapter.bitmapCache.snapshot().size());
    }

    @Test
    public void theFilterNarrowsTheListAndFiveTapsOnItsTipAskForTheReviewerCode() throws Exception {
        Activity game = GameHelperApp.launch().get();
        // Status 0 puts the second plan back under review, which hides it from a device that is
        // not a reviewer: the list shows 2 of the 3 plans.
        PlanService.review("p2", 0, "");
        PlanFragment plans = openPlans(game);
        assertEquals(2, plans.adapter.getCount());

        View filter = openFilter(game);
        // The fit option leaves only the plans for this screen. Its index, 1, stays on the plans
        // dialog, which is where openFilter reads the filter's starting mode.
        click(filter, "gamehelper_simulate_click_plans_filter_radio_fit");
        click(filter, "gamehelper_simulate_click_plans_filter_confirm");
        Screen.settle(2000);
        assertEquals("自动签到", plans.adapter.getItem(0).getTitle());
        assertEquals(1, plans.adapter.getCount());
        assertEquals(1, FloatBarController.planDialog.filterIndex);

        filter = openFilter(game);
        // Five taps on the tip open the reviewer code dialog.
        for (int i = 0; i < 5; i++) {
            click(filter, "gamehelper_simulate_click_plans_filter_tip");
        }
        Screen.settle(500);
        View code = dialogView(game, "gm_simulate_click_plan_review_input_code_dialog");
        TextView input = code.findViewById(id(game, "gamehelper_simulate_click_plan_review_input_code_et_input"));
        // Input of spaces only counts as empty and is refused with a toast.
        input.setText("  ");
        click(code, "gamehelper_simulate_click_plan_review_input_code_confirm");
        assertEquals("请输入审核码~", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the dialog open and leaves the list as it was.
        input.setText("1234");
        click(code, "gamehelper_simulate_click_plan_review_input_code_confirm");
        Screen.settle(1000);
        assertTrue(game.getFragmentManager().findFragmentByTag("gm_simulate_click_plan_review_input_code_dialog").isAdded());
        assertEquals(1, plans.adapter.getCount());

        // The right code closes both dialogs and fetches the list again.
        input.setText(PlanService.REVIEW_CODE);
        click(code, "gamehelper_simulate_click_plan_review_input_code_confirm");
        Screen.settle(2000);
        assertEquals("该设备已加白，可以进行方案查看审核，24 小时后需重新加白~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, game.getFragmentManager().findFragmentByTag("gm_simulate_click_plan_review_input_code_dialog"));
        assertEquals(null, game.getFragmentManager().findFragmentByTag("gm_simulate_click_plans_filter_dialog"));
        // A reviewer also sees the plan waiting for review.
        assertEquals(2, plans.adapter.getCount());
    }

    /**
     * A vote is refused until the plan has been used. Applying the plan saves it locally and
     * counts a use; after that, one vote, good or bad, is accepted.
     */
    @Test
    public void applyingAPlanSavesItAsALocalScriptAndAVoteNeedsThatUse() throws Exception {
        Activity game = GameHelperApp.launch().get();
        PlanFragment plans = openPlans(game);
        ListView list = list(plans.getView());

        list.getChildAt(0).performClick();
        Screen.settle(1000);
        View detail = dialogView(game, "gm_simulate_click_plan_detail_dialog");
        assertEquals("1080*1920（9:16）", text(detail, "gamehelper_simulate_click_plan_detail_resolution"));
        assertEquals(View.GONE, detail.findViewById(id(game, "gamehelper_simulate_click_plan_detail_resolution_tip")).getVisibility());
        // Tapping the cover hands its bitmap to the preview before the preview dialog shows it.
        click(detail, "gamehelper_simulate_click_plan_detail_cover");
        Screen.settle(500);
        assertNotNull(app.gamehelper.dialog.PhotoPreviewDialog.cachedBitmap.get());
        assertTrue(game.getFragmentManager().findFragmentByTag("gm_gallery_preview").isAdded());
        click(detail, "gamehelper_simulate_click_plan_detail_good");
        assertEquals("使用过该方案后才可点击~", ShadowToast.getTextOfLatestToast());
        // The settle lets any request reach the service, so the zero count shows the refused vote
        // was never sent.
        Screen.settle(500);
        assertEquals(0, PlanService.plans().get(0).downUpNum);

        list.getChildAt(0).findViewById(id(game, "gamehelper_simulate_click_remote_plans_item_apply")).performClick();
        Screen.settle(500);
        // Saving first asks for a name, filled in with the plan's title.
        View name = dialogView(game, "devuser");
        assertEquals("自动签到", text(name, "gm_remote_click_et_input"));
        click(name, "gm_remote_click_save_ok");
        Screen.settle(2000);
        RecordList saved = RecordStorage.getRecords().get(0);
        assertEquals("自动签到", saved.getName());
        assertTrue(saved.isFromRemote());
        // The plan was made on a 1080*1920 screen like this one, so its point is saved without
        // rescaling.
        assertEquals(540f, saved.getList().get(0).getX(), 0f);
        assertEquals(13, PlanService.plans().get(0).useNum);
        // The local list opens on it at its top; restored from there, its spot is on the play bar.
        ListView local = AutoClickTest.list((SaveRuleDialog) game.getFragmentManager().findFragmentByTag("SaveRuleDialog"));
        assertEquals("自动签到", text(local.getChildAt(0), "gamehelper_simulate_click_item_record_name"));
        click(local.getChildAt(0), "gamehelper_simulate_click_item_recover");
        Screen.settle(500);
        // A spot view is keyed by the game activity's class name plus "-linker1". Its translation
        // x is the script's first x, 540.
        assertEquals(540f, TouchSpotRegistry.spotViews.get(game.getClass().getName() + "-linker1").getTranslationX(), 0f);
        assertNotNull(LocalScriptsTest.bar());

        // Used now: one good vote counts, a second is refused here.
        plans.reloadMode = 1;
        // The plan is fetched again so it carries the use the service recorded; the vote before
        // the save was refused for lack of it.
        plans.reload();
        Screen.settle(1000);
        list.getChildAt(0).performClick();
        Screen.settle(1000);
        detail = dialogView(game, "gm_simulate_click_plan_detail_dialog");
        click(detail, "gamehelper_simulate_click_plan_detail_good");
        Screen.settle(1000);
        assertEquals(1, PlanService.plans().get(0).downUpNum);
        // After the vote the plan's use status reads 2. A second vote, good or bad, then gets the
        // toast below, and the bad count stays 0.
        assertEquals(2, app.gamehelper.dialog.PlanDetailDialog.currentPlan.getUseStatus());
        click(detail, "gamehelper_simulate_click_plan_detail_bad");
        assertEquals("您已经点过好用或不好用了~", ShadowToast.getTextOfLatestToast());
        Screen.settle(500);
        assertEquals(0, PlanService.plans().get(0).downVoteNum);
    }

    /**
     * A 720*1280 plan on this 1080*1920 screen has the same 9:16 ratio, so the detail shows no
     * warning. Saving still goes through the resolution tip first and scales each point by 1.5.
     */
    @Test
    public void aPlanOfAnotherScreenWarnsAndIsRescaledWhenSaved() throws Exception {
        Activity game = GameHelperApp.launch().get();
        PlanFragment plans = openPlans(game);
        View row = list(plans.getView()).getChildAt(2);

        row.performClick();
        Screen.settle(1000);
        View detail = dialogView(game, "gm_simulate_click_plan_detail_dialog");
        assertEquals("720*1280（9:16）", text(detail, "gamehelper_simulate_click_plan_detail_resolution"));
        // The same ratio fits, though the sizes differ.
        assertEquals(View.GONE, detail.findViewById(id(game, "gamehelper_simulate_click_plan_detail_resolution_tip")).getVisibility());

        row.findViewById(id(game, "gamehelper_simulate_click_remote_plans_item_apply")).performClick();
        Screen.settle(500);
        View tip = dialogView(game, "gm_simulate_click_resolution_tip_dialog");
        assertEquals("方案保存提示", text(tip, "gamehelper_simulate_click_resolution_tip"));
        click(tip, "gamehelper_simulate_click_resolution_tip_confirm");
        Screen.settle(500);
        View name = dialogView(game, "devuser");
        ((TextView) name.findViewById(id(game, "gm_remote_click_et_input"))).setText(" ");
        // A name of a single space is refused like an empty one.
        click(name, "gm_remote_click_save_ok");
        assertEquals("请输入脚本名称", ShadowToast.getTextOfLatestToast());
        ((TextView) name.findViewById(id(game, "gm_remote_click_et_input"))).setText("领奖");
        click(name, "gm_remote_click_save_ok");
        Screen.settle(1000);
        RecordList saved = RecordStorage.getRecords().get(0);
        assertEquals("领奖", saved.getName());
        // 360*640 on a 720*1280 screen is 540*960 on this one.
        assertEquals(540f, saved.getList().get(0).getX(), 0.01f);
        // Both axes scale by 1.5 (1080/720 and 1920/1280); the 0.01 tolerance allows for float
        // rounding.
        assertEquals(960f, saved.getList().get(0).getY(), 0.01f);
    }

    @Test
    public void aScriptPublishedFromTheLocalListWithAPickedCoverIsReviewedTriedAndItsRowFollowsTheReview() throws Exception {
        GameHelperService.publish = 1;
        Activity game = GameHelperApp.launch().get();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The picture is 64*32, the width and height the Gallery row gives for image 7. It is
        // filled with the colour that the cover checks look for.
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF1890FF);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // These are the bytes for image 7, the _id in the Gallery row. Each open of that Uri
        // returns a fresh stream over them.
        shadowOf(game.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/7"),
                () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        // Granted so the gallery can read the media store without asking.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The script has one recorded point, at (100, 200); the trial below replays it there.
        RecordList script = new Gson().fromJson("{\"list\":[{\"type\":1,\"name\":\"1\",\"x\":100.0,\"y\":200.0}]}", RecordList.class);
        script.setId("");
        script.setName("签到");
        RecordStorage.saveOrUpdateRecord(script);

        // The local list's publish control. The list first shows the one-time publish hint, which
        // stops at its bubble colour, a hidden string; the stopped hint is closed.
        try {
            AutoClickTest.openAutoClick(game);
            throw new AssertionError("the hint's colour is a hidden string");
        } catch (StringIndexOutOfBoundsException e) {
            assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("PublishTipDialog")));
        }
        ((DialogFragment) game.getFragmentManager().findFragmentByTag("gm_publish_bubble")).dismissAllowingStateLoss();
        Screen.settle(500);
        SaveRuleDialog rules = (SaveRuleDialog) game.getFragmentManager().findFragmentByTag("SaveRuleDialog");
        assertEquals("发布", text(AutoClickTest.list(rules).getChildAt(0), "gamehelper_simulate_click_item_publish_status"));
        click(AutoClickTest.list(rules).getChildAt(0), "gamehelper_simulate_click_item_publish_status");
        Screen.settle(500);
        View publish = dialogView(game, "gm_simulate_click_plan_publish_dialog");
        TextView title = publish.findViewById(id(game, "gamehelper_simulate_click_plan_publish_et_title"));
        click(publish, "gamehelper_simulate_click_plan_publish_confirm");
        assertEquals("请输入方案标题~", ShadowToast.getTextOfLatestToast());
        title.setText("签到神器");
        // The title "签到神器" uses 4 of the 30 characters allowed.
        assertEquals("4/30", text(publish, "gamehelper_simulate_click_plan_publish_et_count"));
        click(publish, "gamehelper_simulate_click_plan_publish_confirm");
        assertEquals("请选择方案封面~", ShadowToast.getTextOfLatestToast());

        // The gallery's first column is a hidden string, which the media store refuses: the publish
        // stops there (GalleryDialog.loadMedia). The picture is then handed on as a pick would hand it.
        try {
            click(publish, "gamehelper_simulate_click_plan_publish_chooice_cover");
            Screen.settle(500);
            throw new AssertionError("the gallery's first column is a hidden string");
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid column ", e.getMessage());
            assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("loadMedia")));
        }
        ((DialogFragment) game.getFragmentManager().findFragmentByTag("gm_gallery")).dismissAllowingStateLoss();
        // The Uri and file name passed here are the ones a real pick would pass. The cover is read
        // from the bytes registered above.
        app.gamehelper.dialog.GalleryDialog.pickCallback.invoke(Uri.parse("content://media/external/images/media/7"), "cover.png");
        Screen.settle(1000);
        ImageView cover = publish.findViewById(id(game, "gamehelper_simulate_click_plan_publish_cover"));
        // The cover shows the picture's colour, so it was decoded from those bytes.
        assertEquals(0xFF1890FF, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1));
        click(publish, "gamehelper_simulate_click_plan_publish_cover_fl");
        Screen.settle(500);
        assertTrue(game.getFragmentManager().findFragmentByTag("gm_gallery_preview").isAdded());

        click(publish, "gamehelper_simulate_click_plan_publish_confirm");
        Screen.settle(3000);
        assertEquals("发布成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, game.getFragmentManager().findFragmentByTag("gm_simulate_click_plan_publish_dialog"));
        // Published after the three existing plans, so it is the fourth. Its id is saved on the
        // local record, and its resolution is this screen's.
        PlanService.Plan plan = PlanService.plans().get(3);
        assertEquals(plan.id, RecordStorage.getRecords().get(0).getPublishId());
        assertEquals("签到神器", plan.title);
        assertEquals("1080*1920", plan.resolution);
        assertEquals("审核中", text(AutoClickTest.list(rules).getChildAt(0), "gamehelper_simulate_click_item_publish_status"));
        // The local list is closed first, because openPlans starts from a tap on the ball.
        rules.getDialog().cancel();
        Screen.settle(500);

        // My plans show it under review, with the uploaded cover.
        PlanFragment plans = openPlans(game);
        VerifyFragment mine = FloatBarController.planDialog.getVerifyFragment();
        // "My plans" goes into the plans' container, with the plans fragment hidden rather than
        // removed.
        game.getFragmentManager().beginTransaction().hide(plans).add(plans.getId(), mine).commit();
        Screen.settle(3000);
        View row = list(mine.getView()).getChildAt(0);
        assertEquals("签到神器", text(row, "gamehelper_simulate_click_remote_verify_item_title"));
        // While the plan is under review, the date is drawn in 0xFF48BB8E.
        assertEquals(0xFF48BB8E, ((TextView) row.findViewById(id(game, "gamehelper_simulate_click_remote_verify_item_date"))).getCurrentTextColor());
        cover = row.findViewById(id(game, "gamehelper_simulate_click_remote_verify_item_cover"));
        assertEquals(0xFF1890FF, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1));

        // Passed, the row drops the review look it showed.
        PlanService.review(plan.id, 1, "");
        // Status 1 passes the plan, and the reload fetches the new status. The date turns
        // 0xFF708082 and the tag image is cleared.
        mine.reloadMode = 1;
        mine.reload();
        Screen.settle(1000);
        row = list(mine.getView()).getChildAt(0);
        assertEquals(0xFF708082, ((TextView) row.findViewById(id(game, "gamehelper_simulate_click_remote_verify_item_date"))).getCurrentTextColor());
        assertNull(((ImageView) row.findViewById(id(game, "gamehelper_simulate_click_remote_verify_item_tag"))).getDrawable());

        // Status 2 with a reason rejects the plan, and the date turns 0xFFFB503E.
        PlanService.review(plan.id, 2, "封面不清晰");
        mine.reloadMode = 1;
        mine.reload();
        Screen.settle(1000);
        row = list(mine.getView()).getChildAt(0);
        assertEquals(0xFFFB503E, ((TextView) row.findViewById(id(game, "gamehelper_simulate_click_remote_verify_item_date"))).getCurrentTextColor());

        // Tried ("试玩") on a screen of its size: its spot is on the play bar, which replays it into the game.
        java.util.List<String> touches = AutoClickTest.recordTouches(game);
        // The plan was published from this 1080*1920 screen, so its point stays at x 100 without
        // rescaling.
        click(row, "gamehelper_simulate_click_remote_verify_item_apply");
        Screen.settle(500);
        assertEquals(100f, TouchSpotRegistry.spotViews.get(game.getClass().getName() + "-linker1").getTranslationX(), 0f);
        click(LocalScriptsTest.bar(), "gamehelper_float_bar_play");
        // Waits up to 50 * 100 ms = 5 s for the replay's first two touches. The second play tap
        // then stops the replay.
        for (int i = 0; i < 50 && touches.size() < 2; i++) {
            Screen.settle(100);
        }
        click(LocalScriptsTest.bar(), "gamehelper_float_bar_play");
        // Both touches land on the script's one point, (100, 200).
        assertEquals(java.util.List.of("0 100 200", "1 100 200"), touches.subList(0, 2));

        // Closed, the ball is back; the list, opened again, shows the review's result.
        click(LocalScriptsTest.bar(), "gamehelper_float_bar_close");
        Screen.settle(500);
        rules = AutoClickTest.openAutoClick(game);
        Screen.settle(1000);
        // The rejection set by status 2 now shows on the local row.
        assertEquals("已拒绝", text(AutoClickTest.list(rules).getChildAt(0), "gamehelper_simulate_click_item_publish_status"));
    }

    @Test
    public void aServiceAnswerWithNullDataIsNoData() throws Exception {
        Activity game = GameHelperApp.launch().get();
        assertNull(JsonMapper.fromJson(GmResponseModel.class, "{\"code\":1,\"data\":null}").getData());

        // An empty cover is refused, with data null.
        java.io.File empty = new java.io.File(game.getCacheDir(), "cover.png");
        // createNewFile returns false if the file already exists, so the cover starts absent and
        // ends up zero bytes long.
        assertTrue(empty.createNewFile());
        java.util.List<String> told = new java.util.ArrayList<>();
        // run() is called directly, so the listener has been called by the time it returns.
        new IoTask(game, Uri.fromFile(empty), new UploadListener() {
            @Override
            public void onSuccess(String imgUrl) {
                told.add("url " + imgUrl);
            }

            @Override
            public void onError(String message) {
                told.add(message);
            }
        }, "cover.png").run();
        assertEquals(java.util.List.of("上传失败！"), told);
    }

    /**
     * 1700000000000 is past the int range (2147483647), so it checks that idTime is read as a
     * long. 100.5 checks that a float keeps its fraction.
     */
    @Test
    public void theMapperFillsLongBooleanAndFloatFieldsAndThoseOfTheSuperclass() {
        RecordList script = JsonMapper.fromJson(RecordList.class, "{\"name\":\"签到\",\"idTime\":1700000000000,\"verify\":true}");
        assertEquals("签到", script.getName());
        assertEquals(1700000000000L, script.getIdTime());
        assertTrue(script.isVerify());
        assertEquals(100.5f, JsonMapper.fromJson(RecordBean.class, "{\"type\":1,\"x\":100.5}").getX(), 0f);
    }

    /** Opens the plans from the panel. Its tab colours are hidden strings, so the dialog stops there; its fragments are then shown as the dialog created them. */
    static PlanFragment openPlans(Activity game) {
        GameHelperApp.tapBall();
        DialogFragment panel = (DialogFragment) game.getFragmentManager().findFragmentByTag("dialog");
        try {
            Screen.tile(panel.getDialog().getWindow().getDecorView(), "挂机助手").performClick();
            Screen.settle(500);
            throw new AssertionError("the tab colours are hidden strings");
        } catch (StringIndexOutOfBoundsException e) {
            assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("updateTabColors")));
        }
        SimulateClickPlansDialog dialog = FloatBarController.planDialog;
        PlanFragment plans = dialog.getPlanFragment();
        // This container carries the dialog's fragment-container id and fills the activity, so the
        // plans fragment can live in it instead of the dialog.
        android.widget.FrameLayout container = new android.widget.FrameLayout(game);
        container.setId(id(game, "gamehelper_simulate_click_remote_fragmentContainer"));
        game.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        // The stopped dialog is closed, or each later transaction would create its view again.
        dialog.dismissAllowingStateLoss();
        // The short settle lets the dismissal finish before the fragment is added.
        Screen.settle(100);
        game.getFragmentManager().beginTransaction().add(container.getId(), plans).commit();
        // 3000 ms lets the list and its covers load before callers read the rows.
        Screen.settle(3000);
        return plans;
    }

    /** The filter, opened as the dialog's filter button opens it. */
    static View openFilter(Activity game) {
        // Sets the same starting mode and callbacks that the filter button sets, so confirming or
        // reviewing reaches the plans dialog.
        SimulateClickPlansDialog dialog = FloatBarController.planDialog;
        SimulateClickFilterDialog.filterMode = dialog.filterIndex;
        SimulateClickFilterDialog.reviewedCallback = new RejectListener(dialog);
        SimulateClickFilterDialog.confirmCallback = new FilterIndexListener(dialog);
        SimulateClickFilterDialog filter = new SimulateClickFilterDialog();
        filter.widthRatio = 0.75;
        filter.show(game.getFragmentManager(), "gm_simulate_click_plans_filter_dialog");
        Screen.settle(500);
        return filter.getDialog().getWindow().getDecorView();
    }

    static View dialogView(Activity game, String tag) {
        // A tag with no fragment throws a NullPointerException here, so the test fails at the
        // missing dialog.
        return ((DialogFragment) game.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    static void click(View root, String name) {
        root.findViewById(id(root.getContext(), name)).performClick();
    }

    /** The device's pictures: one image (its bytes are registered by the test). As a device's media store, it refuses a column it does not have. */
    public static final class Gallery extends ContentProvider {
        /**
         * A projected column outside this list throws, as a device's media store does; the message
         * ends with the column's name.
         */
        static final java.util.List<String> COLUMNS = java.util.List.of("_id", "_data", "mime_type", "width", "height", "duration",
                "_size", "bucket_display_name", "_display_name", "bucket_id", "date_added", "orientation");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            for (String column : projection) {
                if (!COLUMNS.contains(column)) {
                    throw new IllegalArgumentException("Invalid column " + column);
                }
            }
            // Always returns one row, whatever the selection, with values in COLUMNS order. The
            // _id 7 matches the registered Uri, and width 64 and height 32 match the picture.
            MatrixCursor cursor = new MatrixCursor(COLUMNS.toArray(new String[0]));
            cursor.addRow(new Object[]{7L, "/sdcard/DCIM/cover.png", "image/png", 64, 32, 0L, 200L, "DCIM", "cover.png", 1L, 0L, 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ListView list(View root) {
        return root.findViewById(id(root.getContext(), "gamehelper_simulate_click_plans_lv"));
    }

    static String text(View root, String name) {
        return ((TextView) root.findViewById(id(root.getContext(), name))).getText().toString();
    }

    static int id(android.content.Context context, String name) {
        // getIdentifier returns 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

}
