/*
 * Persists two lists, plain records and path records, as Gson JSON strings under two keys of one
 * private SharedPreferences file, and merges them for display. Each mutating method reads the
 * current list from preferences, changes it in memory, writes the whole list back with apply and
 * returns the changed list, so callers get the new state without another read. New entries get a
 * random UUID and the current time and go to the front, which keeps each stored list newest first.
 * mergeAllRecords depends on that order to interleave the two lists by idTime.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydator.sdk.feature.model.GmPathRecordList;
import com.cydator.sdk.feature.model.GmSimulateClickRecordBaseModel;
import com.cydator.sdk.feature.model.RecordList;

import _sg.lifecycle.AppLifecycle;
import app.ui.ViewHelper;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class RecordStorage {
    /**
     * Both keys live in the same preferences file and each holds a JSON array; an absent key or
     * "[]" reads back as an empty list.
     */
    public static final String recordListKey = "record_list";
    public static final String pathRecordListKey = "path_record_list";

    public static final RecordStorage INSTANCE = new RecordStorage();

    /**
     * Initialized when the class is first touched, so the application held by AppLifecycle must
     * already be set before any member here is used.
     */
    @NotNull
    public static final SharedPreferences prefs = AppLifecycle.instance.getApplication().getSharedPreferences("gmspace_auto_click_record", Context.MODE_PRIVATE);

    // Merges both lists (each stored newest first) into one list ordered by idTime, newest first
    @NotNull
    public static final ArrayList<GmSimulateClickRecordBaseModel> mergeAllRecords() {
        // Stays empty when both lists are empty; when only one list has items, that list is copied
        // as it is.
        ArrayList<GmSimulateClickRecordBaseModel> allRecordList = new ArrayList<>();

        List<GmPathRecordList> pathRecordsList = getPathRecords();
        List<RecordList> recordsList = getRecords();

        ViewHelper.instance.log(">>>>>>>>>>>>>>>>> getAllRecordList " + pathRecordsList.size() +" "+ recordsList.size());
        if (!pathRecordsList.isEmpty() || !recordsList.isEmpty()) {
            if (pathRecordsList.isEmpty()) {
                allRecordList.addAll(recordsList);
            } else {
                if (!recordsList.isEmpty()) {
                    // The longer list (path records on a tie) drives the outer loop, and the other
                    // is consumed through curIndex, which only moves forward, so every item of
                    // both lists is added exactly once.
                    if (pathRecordsList.size() >= recordsList.size()) {
                        int curIndex = 0;
                        for (GmPathRecordList recordItem : pathRecordsList) {
                            // subtractIndex counts the inner items taken in this pass, so the next
                            // outer item resumes right after them.
                            int subtractIndex = curIndex;
                            for (int i = curIndex; i < recordsList.size(); i++) {
                                RecordList subRecord = recordsList.get(i);
                                // Before each outer item, each remaining inner item whose idTime
                                // is 0 or at least the outer idTime is emitted, so on equal times
                                // the inner item comes first. Example: path [50, 20] and records
                                // [40, 10] give 50 alone (40 < 50), then 40 before 20, then 10
                                // appended after the loop, so the result is 50, 40, 20, 10.
                                if (subRecord.getIdTime() == 0L || subRecord.getIdTime() >= recordItem.getIdTime()) {
                                    allRecordList.add(subRecord);
                                    subtractIndex++;
                                } else {
                                    break;
                                }
                            }
                            allRecordList.add(recordItem);
                            curIndex = subtractIndex;
                        }
                        // Inner items older than the last outer item are never reached by the loop
                        // and are appended here in their stored order.
                        if (curIndex < recordsList.size()) {
                            List<RecordList> lastSubList = recordsList.subList(curIndex, recordsList.size());
                            allRecordList.addAll(lastSubList);
                        }
                    } else {
                        // Mirror of the branch above with the roles swapped: records drive the
                        // loop and path records are interleaved by the same idTime rule.
                        int curIndex = 0;
                        for (RecordList recordItem : recordsList) {
                            int subtractIndex = curIndex;
                            for (int i = curIndex; i < pathRecordsList.size(); i++) {
                                GmPathRecordList subRecord = pathRecordsList.get(i);
                                if (subRecord.getIdTime() == 0L || subRecord.getIdTime() >= recordItem.getIdTime()) {
                                    allRecordList.add(subRecord);
                                    subtractIndex++;
                                } else {
                                    break;
                                }
                            }
                            allRecordList.add(recordItem);
                            curIndex = subtractIndex;
                        }
                        if (curIndex < pathRecordsList.size()) {
                            List<GmPathRecordList> lastSubList = pathRecordsList.subList(curIndex, pathRecordsList.size());
                            allRecordList.addAll(lastSubList);
                        }
                    }
                } else {
                    allRecordList.addAll(pathRecordsList);
                }
            }
        }
        ViewHelper.instance.log(">>>>>>>>>>>>>>>>> getAllRecordList result.size: " + allRecordList.size());

        return allRecordList;
    }

    @NotNull
    public static final ArrayList<RecordList> getRecords() {
        // Returns a new empty list when nothing is stored or the stored value is "[]"; otherwise
        // it returns the list Gson parses from the JSON.
        ArrayList<RecordList> allRuleList = new ArrayList<>();
        String listInfo = prefs.getString(recordListKey, "");
        if (listInfo == null) {
            listInfo = "";
        }

        if (!TextUtils.isEmpty(listInfo) && !Objects.equals(listInfo, "[]")) {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(listInfo)) {
                Type typeToken = new TypeToken<List<? extends RecordList>>() {
                }.getType();
                Object fromJson = gson.fromJson(listInfo, typeToken);
                // Gson builds a List type as an ArrayList, which this cast relies on. The list is
                // parsed fresh on each call, so changing it does not touch storage until it is
                // written back.
                allRuleList = (ArrayList<RecordList>) fromJson;
            }
        }
        return allRuleList;
    }

    @NotNull
    public static final ArrayList<GmPathRecordList> getPathRecords() {
        // Same parsing as getRecords, applied to the path record key.
        ArrayList<GmPathRecordList> allRuleList = new ArrayList<>();
        String listInfo = prefs.getString(pathRecordListKey, "");
        if (listInfo == null) {
            listInfo = "";
        }

        if (!TextUtils.isEmpty(listInfo) && !Objects.equals(listInfo, "[]")) {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(listInfo)) {
                Type typeToken = new TypeToken<List<? extends GmPathRecordList>>() {
                }.getType();
                Object fromJson = gson.fromJson(listInfo, typeToken);
                allRuleList = (ArrayList<GmPathRecordList>) fromJson;
            }
        }
        return allRuleList;
    }

    private RecordStorage() {
    }

    /**
     * When the model's id is blank, the model gets a new UUID and the current time as
     * idTime. It is inserted at index 0, keeping the list newest first for mergeAllRecords.
     * Otherwise the entry with the same id is replaced in its existing position.
     */
    @NotNull
    public static final ArrayList<GmPathRecordList> saveOrUpdatePathRecord(@NotNull GmPathRecordList model) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        ArrayList<GmPathRecordList> pathRecords = getPathRecords();
        boolean isFound = false;

        // An id made only of whitespace also counts as new and is replaced by a UUID.
        if (kotlin.text.StringsKt.isBlank(model.getId())) {
            String uuid = UUID.randomUUID().toString();
            model.setId(uuid);
            model.setIdTime(System.currentTimeMillis());
            pathRecords.add(0, model);

            ViewHelper.instance.log(">>>>>>>> saveOrUpdatePathRecord save " + pathRecords.size());
        } else {
            for (int i = 0; i < pathRecords.size(); i++) {
                if (Objects.equals(pathRecords.get(i).getId(), model.getId())) {
                    isFound = true;
                    pathRecords.set(i, model);

                    ViewHelper.instance.log(">>>>>>>> saveOrUpdatePathRecord update " + pathRecords.size());
                    break;
                }
            }
            // A non-blank id that matches no stored entry leaves the list as it was read. That
            // list is still written back and returned, and the model is not added.
            if (!isFound) {
                editor.putString(pathRecordListKey, gson.toJson(pathRecords));
                editor.apply();
                return pathRecords;
            }
        }

        editor.putString(pathRecordListKey, gson.toJson(pathRecords));
        editor.apply();

        return pathRecords;
    }

    @NotNull
    public static final ArrayList<RecordList> saveOrUpdateRecord(@NotNull RecordList model) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        ArrayList<RecordList> ruleList = getRecords();
        boolean isFound = false;

        // Same rules as saveOrUpdatePathRecord with the branches in the other order. A known id
        // replaces its entry in place, an unknown non-blank id writes the list back unchanged, and
        // a blank id gets a UUID and the current idTime and is inserted at index 0.
        if (!kotlin.text.StringsKt.isBlank(model.getId())) {
            for (int i = 0; i < ruleList.size(); i++) {
                if (Objects.equals(ruleList.get(i).getId(), model.getId())) {
                    isFound = true;
                    ruleList.set(i, model);

                    ViewHelper.instance.log(">>>>>>>> saveOrUpdateRule update " + ruleList.size());
                    break;
                }
            }
            if (!isFound) {
                editor.putString(recordListKey, gson.toJson(ruleList));
                editor.apply();
                return ruleList;
            }
        } else {
            String uuid = UUID.randomUUID().toString();
            model.setId(uuid);
            model.setIdTime(System.currentTimeMillis());
            ruleList.add(0, model);

            ViewHelper.instance.log(">>>>>>>> saveOrUpdateRule save  " + ruleList.size());
        }

        editor.putString(recordListKey, gson.toJson(ruleList));
        editor.apply();

        return ruleList;
    }

    @NotNull
    public static final ArrayList<RecordList> renameRecord(@NotNull String id, @NotNull String name) {
        ArrayList<RecordList> records = getRecords();
        // i tracks the current element's position so the renamed entry is set back at the same
        // index. Only the first entry with a matching id is renamed, and storage is written only
        // when a match is found.
        int i = 0;
        for (RecordList recordList : records) {
            if (Objects.equals(recordList.getId(), id)) {
                recordList.setName(name);
                records.set(i, recordList);
                INSTANCE.saveRecords(records);
                break;
            } else {
                i++;
            }
        }
        return records;
    }

    @NotNull
    public static final ArrayList<GmPathRecordList> renamePathRecord(@NotNull String id, @NotNull String name) {
        ArrayList<GmPathRecordList> records = getPathRecords();

        // Same as renameRecord but for path records, writing to preferences inline instead of
        // through saveRecords.
        int i = 0;
        for (GmPathRecordList pathRecordList : records) {
            if (!Objects.equals(pathRecordList.getId(), id)) {
                i++;
            } else {
                pathRecordList.setName(name);

                records.set(i, pathRecordList);

                Gson gson = new Gson();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(pathRecordListKey, gson.toJson(records));
                editor.apply();

                break;
            }
        }
        return records;
    }

    @NotNull
    public static final ArrayList<GmPathRecordList> deletePathRecord(@NotNull String id) {
        ArrayList<GmPathRecordList> records = getPathRecords();
        Iterator<GmPathRecordList> it = records.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (!Objects.equals(it.next().getId(), id)) {
                i++;
            } else {
                // Removing by index while the iterator is live is followed at once by break,
                // because advancing the iterator after this structural change would throw
                // ConcurrentModificationException. Only the first matching entry is deleted, and
                // nothing is written when no id matches.
                records.remove(i);
                Gson gson = new Gson();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(pathRecordListKey, gson.toJson(records));
                editor.apply();
                break;
            }
        }
        return records;
    }

    /**
     * Replaces the whole stored record list. apply updates the in-memory preferences at once and
     * writes to disk asynchronously.
     */
    public final void saveRecords(ArrayList<RecordList> records) {
        Gson gson = new Gson();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(recordListKey, gson.toJson(records));
        edit.apply();
    }
}
