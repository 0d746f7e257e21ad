/*
 * Tests DBFlowUtils' read-history, search-history and favourites tables on a database that
 * FlowManager sets up before each test. Read history keeps the newest 100 entries and search
 * history the newest 10, both listed newest first. Deleting a read-history entry or a favourite
 * needs both its title and its URL.
 */
package com.branolio.jiuguan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branolio.jiuguan.dbflow.ReadHistoryModle;
import com.branolio.jiuguan.dbflow.ShouCangModle;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBFlowUtilsTest {

    @Before
    public void setUp() {
        // FlowManager has to be initialised with the application before any DBFlowUtils call
        // touches the tables.
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readHistoryKeepsNewestHundredAndDeletes() {
        // Entries 0 to 104 are inserted; the oldest five (0 to 4) are dropped, which leaves 104
        // first and 5 last.
        for (int i = 0; i < 105; i++) {
            DBFlowUtils.insertReadHistory("https://site.example/" + i + ".html", "title " + i);
        }
        List<ReadHistoryModle> list = DBFlowUtils.getAllReadHistoryFromDBF();
        assertEquals(100, list.size());
        assertEquals("title 104", list.get(0).getHistoryTitle());
        assertEquals("https://site.example/5.html", list.get(99).getHistoryUrl());

        // Deleting the newest pair makes 103 the head of the list.
        DBFlowUtils.delteReadHistory("title 104", "https://site.example/104.html");
        assertEquals("title 103", DBFlowUtils.getAllReadHistoryFromDBF().get(0).getHistoryTitle());
        DBFlowUtils.deleteAllReadHistory();
        assertTrue(DBFlowUtils.getAllReadHistoryFromDBF().isEmpty());
    }

    @Test
    public void searchHistoryKeepsTenAndFavouritesDeleteByTitleAndUrl() {
        // Twelve words go in, ten stay, and word 11 is listed first.
        for (int i = 0; i < 12; i++) {
            DBFlowUtils.insertShouSuo("word " + i);
        }
        assertEquals(10, DBFlowUtils.getAllShouSuoFromDBF().size());
        assertEquals("word 11", DBFlowUtils.getAllShouSuoFromDBF().get(0).getShouSuoHistoryTitle());
        DBFlowUtils.deleteAllShousuoHistory();
        assertTrue(DBFlowUtils.getAllShouSuoFromDBF().isEmpty());

        DBFlowUtils.insertShouCang("https://a.example/", "A");
        DBFlowUtils.insertShouCang("https://b.example/", "B");
        // Title A paired with B's URL matches neither row, so both favourites remain.
        DBFlowUtils.delteShoucang("A", "https://b.example/");
        assertEquals(2, DBFlowUtils.getAllShouCangFromDBF().size());
        DBFlowUtils.delteShoucang("A", "https://a.example/");
        List<ShouCangModle> left = DBFlowUtils.getAllShouCangFromDBF();
        assertEquals(1, left.size());
        assertEquals("https://b.example/", left.get(0).getShoucangUrl());
    }
}
