/*
 * One click listener serves several dialogs and the recording float bar. Each constructor overload
 * fixes kind and stores two collaborators as plain Objects, and onClick casts them back according
 * to kind. Kinds 0, 2 and 4 read a trimmed EditText value; with text they pass it on and dismiss
 * the dialog, and with none they show a toast and leave the dialog open. Kind 2 can also add a new
 * script record to the list kept in RecordStorage preferences before reporting it. Kind 1 starts
 * LinkerSpotFactory with a stored time, kind 3 toggles a VideoPlayerDialog's sound, and kind 5
 * tears down the float bar and its shared controller state.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cydator.sdk.feature.floatview.GmRecordFloatBar;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.model.RecordList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import _sg.callback.NameCallback;
import app.config.RecordSession;
import app.config.RecordStorage;
import gamehelper.control.FloatBarController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import _sg.lifecycle.AppLifecycle;
import _sg.feature.LinkerSpotFactory;
import kotlin.text.StringsKt;
import app.ui.ViewHelper;

public final class PairedClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only the constructors set it, so it always matches the
     * runtime types of target and owner that the branch casts to.
     */
    public final int kind;
    public final Object target;
    public final Object owner;

    // 实现 View.OnClickListener 的 onClick() 方法
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EditText et_input = (EditText) this.target;
                RemoteClickInputDialog target = (RemoteClickInputDialog) this.owner;
                // 获取输入框中的输入值
                String input = StringsKt.trim(et_input.getText()).toString();
                //判断输入框是否为空
                if (!TextUtils.isEmpty(input)) {
                    // Only text that is non-empty after trimming reaches this point: "  abc "
                    // becomes "abc", while "   " shows the toast instead. The listener is the
                    // static one stored by RemoteClickInputDialog.Factory.show.
                    Function1<? super String, Unit> callback = RemoteClickInputDialog.callback;
                    if (callback != null) {
                        callback.invoke(input); //将文本内容回调到listener中
                    }
                    //关闭窗口
                    target.dismissAllowingStateLoss();
                } else {
                    Activity act = target.getActivity();
                    ViewHelper.showToastIn("\u8bf7\u8f93\u5165\u811a\u672c\u540d\u79f0", act);
                }
                return;
            }
            case 1: {
                LongTimeDialog target1 = (LongTimeDialog) this.target;
                long[] longTime = (long[]) this.owner;
                Activity act = target1.getActivity();
                // longTime[0] is read at click time, so any value written into the array after
                // construction is the one passed. The dialog closes after the call returns.
                LinkerSpotFactory.startWithDefaults(LinkerSpotFactory.instance, LongTimeDialog.linkerConfig, act, 3,
                        longTime[0], null, null, 48);
                target1.dismissAllowingStateLoss();
                return;
            }
            case 2: {
                EditText et_input = (EditText) this.target;
                InputNameDialog target1 = (InputNameDialog) this.owner;
                String input = StringsKt.trim(et_input.getText()).toString();
                if (!TextUtils.isEmpty(input)) {
                    // 已有名称时为重命名，否则保存为新的脚本
                    boolean renaming = InputNameDialog.recordId.length() > 0;
                    NameCallback callback = InputNameDialog.nameCallback;
                    if (renaming) {
                        if (callback != null) {
                            callback.onRename(input);
                        }
                    } else if (callback != null) {
                        // A new record is written only when a callback is set; with none, the
                        // dialog still closes but nothing is stored.
                        ArrayList<RecordBean> recordBeanList = InputNameDialog.config.getRecordBeanList();
                        SharedPreferences.Editor editor = RecordStorage.prefs.edit();
                        Gson gson = new Gson();
                        // The stored list is read fresh and the new record is inserted at index 0,
                        // so the newest script comes first. The whole list is then serialised
                        // again as JSON under recordListKey.
                        ArrayList<RecordList> list = RecordStorage.getRecords();
                        RecordList record = new RecordList();
                        record.setName(input);
                        // A random UUID gives each saved script a distinct id, and the save time
                        // in milliseconds is stored beside it.
                        String id = UUID.randomUUID().toString();
                        record.setId(id);
                        record.setIdTime(System.currentTimeMillis());
                        record.setList(recordBeanList);
                        list.add(0, record);
                        editor.putString(RecordStorage.recordListKey, gson.toJson(list));
                        // apply() writes asynchronously, so onSaved may run before the preferences
                        // reach disk; the in-memory list passed to it already holds the record.
                        editor.apply();
                        callback.onSaved(new Pair<>(list, record));
                    }
                    target1.dismissAllowingStateLoss();
                } else {
                    Activity act = target1.getActivity();
                    ViewHelper.showToastIn("\u8bf7\u8f93\u5165\u811a\u672c\u540d\u79f0", act);
                }
                return;
            }
            case 3: {
                VideoPlayerDialog target2 = (VideoPlayerDialog) this.target;
                ImageView v = (ImageView) this.owner;
                // The icon set is the one for the new state: unmuting shows the open-audio icon
                // and restores full volume 1.0 on both channels.
                if (target2.muted) {
                    v.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_open_audio"));
                    // open
                    MediaPlayer mp = target2.mediaPlayer;
                    if (mp != null) {
                        mp.setVolume(1f,1f);
                    }
                } else {
                    v.setImageDrawable(ViewHelper.getDrawable("gamehelper_icon_close_audio"));
                    // close
                    MediaPlayer mp = target2.mediaPlayer;
                    if (mp != null) {
                        mp.setVolume(0f,0f);
                    }
                }
                // The flag flips even when no MediaPlayer exists yet, so the icon and the flag
                // stay in step and only the volume change is skipped.
                target2.muted = !target2.muted;
                return;
            }
            case 4: {
                EditText et_input = (EditText) this.target;
                FileNameDialog target1 = (FileNameDialog) this.owner;
                String input = StringsKt.trim(et_input.getText()).toString();
                if (!TextUtils.isEmpty(input)) {
                    // Same flow as kind 0, but with FileNameDialog's static callback and its own
                    // empty-input toast.
                    Function1<? super String, Unit> callback = FileNameDialog.callback;
                    if (callback != null) {
                        callback.invoke(input);
                    }
                    target1.dismissAllowingStateLoss();
                } else {
                    Activity act = target1.getActivity();
                    ViewHelper.showToastIn("\u8bf7\u8f93\u5165\u6587\u4ef6\u540d\u79f0", act);
                }
                return;
            }
            default: {
                Handler handler = (Handler) this.target;
                GmRecordFloatBar target3 = (GmRecordFloatBar) this.owner;

                // 更新录制状态
                RecordSession.recordState = 1;
                // 终止 handler
                handler.removeCallbacksAndMessages(null);
                // 移除按钮
                WindowManager windowManager = target3.windowManager;
                // Passing null to removeCallbacksAndMessages above drops every pending post on the
                // handler, so none of them runs against the bar once it is detached here.
                // removeViewImmediate detaches the view synchronously.
                windowManager.removeViewImmediate(target3);

                // 回调
                Function0<Unit> function0 = target3.closeCallback;
                if (function0 != null) {
                    function0.invoke();
                }

                // 清理引用
                FloatBarController.recordFloatBar = null;
                // The class name taken off excludedClassNames comes from the application context
                // or from the weakly held context, depending on useApplicationContext; when that
                // is unset or collected, from the bar's own context, the activity it was shown over.
                Context contextX = null;
                if (GmRecordFloatBar.useApplicationContext) {
                    contextX = AppLifecycle.instance.getApplication();
                } else {
                    WeakReference<Context> it = GmRecordFloatBar.contextRef;
                    if (it != null) {
                        contextX = it.get();
                    }
                }
                if (contextX == null) {
                    contextX = target3.getContext();
                }
                // ArrayList.remove drops only the first equal entry and does nothing when the
                // class name is absent.
                String classNameX = contextX.getClass().getName();
                List<String> list = FloatBarController.excludedClassNames;
                ((ArrayList)list).remove(classNameX);
                return ;
            }
        }
    }

    /**
     * Each overload pairs a fixed kind with the two objects its onClick branch needs, so the
     * overload called decides the behaviour; for example, an EditText with a FileNameDialog gives
     * kind 4.
     */
    public PairedClickHandler(LongTimeDialog target, long[] owner) {
        // 记录数据
        this.kind = 1;
        this.target = target;
        this.owner = owner;
    }

    public PairedClickHandler(EditText target, InputNameDialog owner) {
        // 记录数据
        this.kind = 2;
        this.target = target;
        this.owner = owner;
    }

    public PairedClickHandler(VideoPlayerDialog target, ImageView owner) {
        // 记录数据
        this.kind = 3;
        this.target = target;
        this.owner = owner;
    }

    public PairedClickHandler(EditText target, FileNameDialog owner) {
        // 记录数据
        this.kind = 4;
        this.target = target;
        this.owner = owner;
    }

    public PairedClickHandler(Handler target, GmRecordFloatBar owner) {
        // 记录数据
        this.kind = 5;
        this.target = target;
        this.owner = owner;
    }

    public PairedClickHandler(EditText target, RemoteClickInputDialog owner) {
        // 记录数据
        this.kind = 0;
        this.target = target;
        this.owner = owner;
    }
}
