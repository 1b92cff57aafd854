/*
 * Lists the sub-accounts of the current user and lets them be added, renamed or switched to.
 * initViews wires the row buttons and the add and log-out buttons, then calls loadTrumpets. That
 * method replaces the adapter's data on success and re-measures the list. Add and rename each open
 * an input dialog capped at 6 characters, send the request and reload the list when the server
 * reports success. Switching stores the chosen row in currentUser and calls logoutUser. Only when
 * that logout succeeds are the sub-username and the logout listener updated and all windows
 * closed.
 */
package com.valnonor.sdk.window;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.adapter.BaseListViewAdapter;
import com.valnonor.sdk.domain.BaseResult;
import com.valnonor.sdk.domain.LoginCallback;
import com.valnonor.sdk.domain.Result;
import com.valnonor.sdk.domain.SupListResult;
import com.valnonor.sdk.ui.DialogBuilder;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ResultCallback;
import com.valnonor.sdk.util.UConstants;

import java.util.List;

public class TrumpetWindow extends BaseWindow {
    public TrumpetAdapter adapter;
    public ListView listView;
    public TextView addTrumpetButton;

    /**
     * Set by the switch click and read later in logoutUser's success callback, so it holds
     * whichever row was tapped last.
     */
    public LoginCallback currentUser;

    public TrumpetWindow(Context context) {
        super(context);
    }

    @Override
    public String getLayoutName() {
        return "valnonor_window_trumpet";
    }

    /**
     * Sets the list height to the sum of its rows so it can sit inside a ScrollView.
     */
    public static void measureListHeight(ListView listView){
        // Works like the server list's sizing: the rows' natural heights plus the dividers between
        // them. Any exception leaves the height unchanged.
        try {
            TrumpetAdapter myAdapter = (TrumpetAdapter) listView.getAdapter();
            if (myAdapter == null ){
                return;
            }
            int totalHeight = 0;
            int count = myAdapter.getCount();
            for (int i =0;i<count;i++){
                View view = myAdapter.getView(i,null,listView);
                view.measure(0,0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int dividerHeight = listView.getDividerHeight();
            params.height = totalHeight + dividerHeight *(myAdapter.getCount()-1);

            listView.setLayoutParams(params);
        }catch (Exception e){

        }

    }

    @Override
    public void initViews() {
        addTrumpetButton = (TextView) findViewByName("add_trumpet");
        listView = (ListView) findViewByName("list");
        // Registers a no-op listener, so taps on this container do nothing.
        findViewByName("ll_window").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        adapter = new TrumpetAdapter(null);
        listView.setAdapter(adapter);
        // Only these two child views raise onItemChildClick; the handler tells them apart by view
        // id.
        adapter.setChildClickIds("change_name","switch1");
        adapter.setItemChildClickListener(new BaseListViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseListViewAdapter listAdapter, View view, int position) {
                if(view.getId()==MResource.getViewId(context,"change_name")){
                    showRenameDialog(""+adapter.getItem(position).getUsername());
                }
                if(view.getId()==MResource.getViewId(context,"switch1")){
                    // Built from the tapped row with authType fixed at 1.0. Nothing changes
                    // locally until logoutUser's request succeeds.
                    currentUser = new LoginCallback();
                    currentUser.username = adapter.getItem(position).getUsername();
                    currentUser.sign = adapter.getItem(position).getSign();
                    currentUser.loginTime = adapter.getItem(position).getLogintime();
                    currentUser.authType = 1.0;
                    logoutUser();
                }
            }
        });
        findViewByName("add_trumpet").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddTrumpetDialog();
            }
        });
        findViewByName("recyc_trumpet").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every window before the SDK manager's logout runs.
                UConstants.removeAllWindows();
                ValnonorSDKManager.getInstance().logout();
            }
        });
        loadTrumpets();
    }

    public class TrumpetAdapter extends BaseListViewAdapter<SupListResult.DataBean> {

        public TrumpetAdapter(List<SupListResult.DataBean> data) {
            super(data, "item_window_trumpet");
        }

        @Override
        public void convert(BaseListViewAdapter.ViewHolder holder, SupListResult.DataBean bean) {
            holder.setText2("trumpet_name",bean.getNickname());
            // The row equal to UConstants.SUB_USERNAME gets setGoneIf true for "switch1" and false
            // for "now". Every other row gets the opposite flags.
            if(UConstants.SUB_USERNAME.equals(bean.getUsername())){
                holder.setGoneIf("now",false);
                holder.setGoneIf("switch1",true);
            }else {
                holder.setGoneIf("now",true);
                holder.setGoneIf("switch1",false);
            }
        }
    }

    public void loadTrumpets(){
        ApiClient.getInstance().getSupList(new ResultCallback<SupListResult>() {
            @Override
            public void onSuccess(SupListResult result) {
                // Only code 1 replaces the list. Other codes and failures leave the current rows
                // in place.
                if (result.getCode()==1){
                    adapter.setNewData(result.getData());
                    measureListHeight(listView);
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });
    }

    public final void logoutUser() {
        ApiClient.getInstance().logout(new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Any value of A other than 1 keeps the current account and leaves the windows
                // open.
                if (result.getA() == 1) {
                    // Stored only once the switch is done, so rows bound afterwards mark this
                    // account as "now".
                    UConstants.SUB_USERNAME = currentUser.username;
                    ValnonorSDKManager.getInstance().getLogoutListener().switchuser(currentUser);
                    UConstants.removeAllWindows();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed request only logs the message. SUB_USERNAME and the windows stay as
                // they were.
                Logger.msg(exception.getLocalizedMessage());
            }
        });
    }

    /**
     * The confirm button creates a sub-account through addTrumpet. Empty input shows a toast and
     * keeps the dialog open.
     */
    public final void showAddTrumpetDialog() {
        final DialogBuilder dialogBuilder = new DialogBuilder(context).build()
                .setLayout("valnonor_dialog_input")
                .setButton("cancle", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setButton("btn", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, View view) {
                        EditText et_add = (EditText) dialog.findView("et_add");
                        // Only an exactly empty string is rejected, so a name of spaces is still
                        // sent to addTrumpet.
                        if (et_add.getText().toString().equals("")) {
                            showToast("请输入小号名");
                        } else {
                            addTrumpet(et_add.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
        dialogBuilder.show();
        // Both views are looked up on the dialog after show(), and the counter watcher is attached
        // to the input there.
        final TextView sizeText = (TextView) dialogBuilder.findView("name_size");
        final EditText input = ((EditText) dialogBuilder.findView("et_add"));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a 7th character, as in "abcdefg", shows a toast and cuts the text to
                // "abcdef" with the cursor at 6. setText runs this method again, and the else
                // branch then shows 6/6.
                if(input.getText().toString().length()>6){
                    Toast.makeText(context,"输入已至上限",Toast.LENGTH_SHORT).show();
                    input.setText(input.getText().toString().substring(0,6));
                    input.setSelection(6);
                    sizeText.setText("6/6");
                }else {
                    sizeText.setText(input.getText().toString().length()+"/6");
                }
            }
        });
    }

    public final void addTrumpet(final String name) {
        ApiClient.getInstance().addSubUser(name, new ResultCallback<SupListResult>() {
            @Override
            public void onSuccess(SupListResult result) {
                // The server's message is shown whatever the code, but the list reloads only on
                // code 1.
                showToast(result.getMsg());
                if (result.getCode() == 1) {
                    loadTrumpets();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                showToast("网络异常");
            }
        });
    }

    public final void renameTrumpet(final String username, final String name) {
        ApiClient.getInstance().renameSubUser(username, name, new ResultCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                // Field B is shown as the message and field A decides the reload. Here 1 means
                // success.
                showToast(result.getB());
                if (result.getA() == 1) {
                    loadTrumpets();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                showToast("网络异常");
            }
        });
    }

    public final void showRenameDialog(final String username) {
        // The row's username is forwarded unchanged as the account key for
        // renameTrumpet. The same 6-character cap as in showAddTrumpetDialog applies.
        final DialogBuilder dialogBuilder = new DialogBuilder(context).build()
                .setLayout("valnonor_dialog_input")
                .setButton("cancle", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setButton("btn", new DialogBuilder.ButtonListener() {
                    @Override
                    public void onClick(DialogBuilder dialog, View view) {
                        EditText et_add = (EditText) dialog.findView("et_add");
                        if (et_add.getText().toString().equals("")) {
                            showToast("请输入小号名");
                        } else {
                            renameTrumpet(username, et_add.getText().toString());
                            dialog.dismiss();
                        }
                    }
                })
                .setText("tv_title","修改小号名称");
        // The same dialog layout as the add dialog is used, with the title text replaced.
        dialogBuilder.show();
        final EditText input = ((EditText) dialogBuilder.findView("et_add"));
        final TextView sizeText = (TextView) dialogBuilder.findView("name_size");
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The truncation and counter steps match the add dialog. Here the name goes to
                // renameTrumpet with the row's username.
                if(input.getText().toString().length()>6){
                    Toast.makeText(context,"输入已至上限",Toast.LENGTH_SHORT).show();
                    input.setText(input.getText().toString().substring(0,6));
                    input.setSelection(6);
                    sizeText.setText("6/6");
                }else {
                    sizeText.setText(input.getText().toString().length()+"/6");
                }
            }
        });
    }
}
