/*
 * Static helpers over DBFlow tables for read history, favorites and search history. Inserts save a
 * new model on each call with no duplicate check, deletes match on both url and title, and readers
 * return rows with the highest id first. Read history is cut to 100 rows and search history to 10
 * when read, while the table keeps every row. Writes and deletes catch and print exceptions; the
 * read queries do not.
 */
package com.branolio.jiuguan.utils;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.branolio.jiuguan.dbflow.ReadHistoryModle;
import com.branolio.jiuguan.dbflow.ReadHistoryModle_Table;
import com.branolio.jiuguan.dbflow.ShouCangModle;
import com.branolio.jiuguan.dbflow.ShouCangModle_Table;
import com.branolio.jiuguan.dbflow.ShouSuoHistoryModle;
import com.branolio.jiuguan.dbflow.ShouSuoHistoryModle_Table;

import java.util.ArrayList;
import java.util.List;

public class DBFlowUtils {

    //插入浏览历史
    public static void insertReadHistory(String url, String title) {
        try {
            ReadHistoryModle readHistoryModle = new ReadHistoryModle();
            readHistoryModle.setHistoryTitle(title);
            readHistoryModle.setHistoryUrl(url);
            // Nothing checks for an existing row with the same url and title, so repeated calls
            // can leave several rows.
            readHistoryModle.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据标题和url删除浏览历史
    public static void delteReadHistory(String title, String url) {
        try {
            // Both url and title must match; every matching row is removed, and a row with the
            // same url but another title stays.
            SQLite.delete(ReadHistoryModle.class)
                    .where(ReadHistoryModle_Table.historyUrl.eq(url))
                    .and(ReadHistoryModle_Table.historyTitle.eq(title))
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有浏览历史
    public static List<ReadHistoryModle> getAllReadHistoryFromDBF() {
        List<ReadHistoryModle> latestList = new ArrayList<>();
        List<ReadHistoryModle> readHistoryModles =
                SQLite.select()
                        .from(ReadHistoryModle.class)
                        .orderBy(ReadHistoryModle_Table.id, false)
                        .queryList();
        for (int i = 0; i < readHistoryModles.size(); i++) {
            String historyUrl = readHistoryModles.get(i).getHistoryUrl();
            String substring1 = historyUrl.substring(historyUrl.lastIndexOf(".") + 1);
        }

        // e.g. 150 rows gives the first 100 of the descending list, i.e. the 100 highest ids.
        if (readHistoryModles.size() <= 100)
            return readHistoryModles;
        else {
            latestList.clear();
            for (int i = 0; i < 100; i++) {
                latestList.add(readHistoryModles.get(i));
            }
            return latestList;
        }

    }

    //删除所有浏览历史
    public static void deleteAllReadHistory() {
        try {
            // With no where clause every read-history row is removed.
            SQLite.delete(ReadHistoryModle.class).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //插入收藏
    public static void insertShouCang(String url, String title) {
        try {
            ShouCangModle shouCangModle = new ShouCangModle();
            shouCangModle.setShoucangTitle(title);
            shouCangModle.setShoucangUrl(url);
            shouCangModle.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有收藏
    public static List<ShouCangModle> getAllShouCangFromDBF() {
        // Favorites are not capped; every row is returned.
        return SQLite.select()
                .from(ShouCangModle.class)
                .orderBy(ShouCangModle_Table.id, false)
                .queryList();
    }

    //删除收藏
    public static void delteShoucang(String title, String url) {
        try {
            SQLite.delete(ShouCangModle.class)
                    .where(ShouCangModle_Table.shoucangUrl.eq(url))
                    .and(ShouCangModle_Table.shoucangTitle.eq(title))
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //添加搜索历史
    public static void insertShouSuo(String keyword) {
        try {
            ShouSuoHistoryModle shouSuoHistoryModle = new ShouSuoHistoryModle();
            shouSuoHistoryModle.setShouSuoHistoryTitle(keyword);
            shouSuoHistoryModle.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有搜索历史
    public static List<ShouSuoHistoryModle> getAllShouSuoFromDBF() {
        List<ShouSuoHistoryModle> list =
                SQLite.select()
                        .from(ShouSuoHistoryModle.class)
                        .orderBy(ShouSuoHistoryModle_Table.id, false)
                        .queryList();
        // e.g. 25 searches gives the 10 with the highest ids; 10 or fewer are returned as queried.
        if (list.size() <= 10)
            return list;
        else {
            List<ShouSuoHistoryModle> latestList = new ArrayList<>();
            latestList.clear();
            for (int i = 0; i < 10; i++) {
                latestList.add(list.get(i));
            }
            return latestList;
        }
    }

    //删除所有搜索历史
    public static void deleteAllShousuoHistory() {
        try {
            SQLite.delete(ShouSuoHistoryModle.class).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
