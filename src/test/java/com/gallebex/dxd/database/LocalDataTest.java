/*
 * Tests the singleton DAOs over the local database. Search histories keep at most ten keywords,
 * newest first, and a repeated keyword moves to the front. Top-line notices are handed out once
 * each, until they are saved again. Saving the system config or the industries replaces what was
 * stored. Singletons are reset before each test, so each one starts on empty tables.
 */
package com.gallebex.dxd.database;

import static org.junit.Assert.*;

import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.bean.Industry;
import com.gallebex.dxd.bean.SearchBean;
import com.gallebex.dxd.bean.SearchChaoWenBean;
import com.gallebex.dxd.bean.SearchToolBean;
import com.gallebex.dxd.bean.SystemConfig;
import com.gallebex.dxd.bean.TopLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void reset() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * The time value is what orders the history, newest first.
     */
    private static SearchBean search(String keyword, long time) {
        SearchBean bean = new SearchBean();
        bean.setKeywords(keyword);
        bean.setTime(time);
        return bean;
    }

    private static List<String> keywords(List<SearchBean> beans) {
        List<String> out = new ArrayList<>();
        for (SearchBean bean : beans) out.add(bean.getKeywords());
        return out;
    }

    @Test
    public void searchHistoryKeepsTenNewestFirstWithoutRepeats() {
        SearchDao dao = SearchDao.getInstance();
        // Ten keywords with times 1 to 10; saving k3 again at time 11 moves it to the front
        // instead of adding a second k3, so the size stays 10.
        for (int i = 1; i <= 10; i++) dao.saveSearch(search("k" + i, i));
        dao.saveSearch(search("k3", 11));
        assertEquals(Arrays.asList("k3", "k10", "k9"), keywords(dao.queryAll()).subList(0, 3));
        assertEquals(10, dao.queryAll().size());
        // An eleventh distinct keyword pushes out the one with the oldest time, k1 at time 1.
        dao.saveSearch(search("new", 12));
        List<String> all = keywords(dao.queryAll());
        assertEquals(10, all.size());
        assertEquals("new", all.get(0));
        assertFalse("the oldest is dropped", all.contains("k1"));
        dao.clearAll();
        assertTrue(dao.queryAll().isEmpty());

        SearchChaoWenBean chaoWen = new SearchChaoWenBean();
        chaoWen.setKeywords("tea");
        SearchChaoWenDao.getInstance().saveSearch(chaoWen);
        assertEquals("tea", SearchChaoWenDao.getInstance().queryAll().get(0).getKeywords());
        SearchToolBean tool = new SearchToolBean();
        tool.setKeywords("drill");
        SearchToolDao.getInstance().saveSearch(tool);
        assertEquals("drill", SearchToolDao.getInstance().queryAll().get(0).getKeywords());
        SearchToolDao.getInstance().clearAll();
        assertTrue(SearchToolDao.getInstance().queryAll().isEmpty());
        // Clearing the tool history leaves the chaowen history untouched, which shows each history
        // uses its own table.
        assertEquals("each history has its own table", 1, SearchChaoWenDao.getInstance().queryAll().size());
    }

    @Test
    public void noticesAreHandedOutOnceEachUntilSavedAgain() {
        TopLineDao dao = TopLineDao.getInstance();
        // With no saved notices, hasUnread(null) is false.
        assertFalse(dao.hasUnread(null));
        List<TopLine> lines = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            TopLine line = new TopLine();
            line.setId(id);
            line.setTitle("t" + id);
            line.setContent("notice " + id);
            lines.add(line);
        }
        dao.saveTopLines(lines);
        assertTrue(dao.hasUnread(null));
        List<String> seen = new ArrayList<>();
        // Each getFirstUnread call marks the notice it returns as read; the order between the two
        // notices is not fixed, so the test compares them sorted.
        seen.add(dao.getFirstUnread().getContent());
        seen.add(dao.getFirstUnread().getContent());
        assertEquals(Arrays.asList("notice 1", "notice 2"), seen.stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertFalse(dao.hasUnread(null));
        // When nothing is unread, getFirstUnread returns an empty TopLine, not null.
        assertNull("none left: an empty notice", dao.getFirstUnread().getId());
        // Saving an empty list neither deletes the read rows nor makes them unread.
        dao.saveTopLines(new ArrayList<>());
        assertFalse("an empty list keeps the rows", dao.hasUnread(null));
        // Saving notice 1 again makes it unread once more.
        dao.saveTopLines(lines.subList(0, 1));
        assertEquals("t1", dao.getFirstUnread().getTitle());
    }

    @Test
    public void configAndIndustriesRoundTrip() {
        // Before any save, getConfig returns an empty object rather than null.
        SystemConfig empty = SystemConfigDao.getInstance().getConfig();
        assertNull(empty.getSplashImg());
        SystemConfig config = new SystemConfig();
        config.setVipMoney(99);
        config.setSplashImg("splash.png");
        config.setUserHotSwitch(1);
        SystemConfigDao.getInstance().saveConfig(config);
        config.setVipMoney(100);
        // The second save overwrites the first, so vipMoney reads 100.
        SystemConfigDao.getInstance().saveConfig(config);
        SystemConfig read = SystemConfigDao.getInstance().getConfig();
        assertEquals(100, read.getVipMoney());
        assertEquals("splash.png", read.getSplashImg());
        assertEquals(1, read.getUserHotSwitch());

        IndustryDao industries = IndustryDao.getInstance();
        Industry[] items = new Industry[3];
        for (int i = 0; i < 3; i++) {
            items[i] = new Industry();
            items[i].setIndustryId(i + 1);
            // Industry 1 is a root (parent 0), and industries 2 and 3 are its children, so parent
            // 1 gives two rows and parent 0 gives n1.
            items[i].setParentId(i == 0 ? 0 : 1);
            items[i].setName("n" + (i + 1));
        }
        industries.saveIndustries(items);
        assertEquals(2, industries.queryIndustries(new Object[]{1}).size());
        assertEquals("n1", industries.queryIndustries(new Object[]{0}).get(0).getName());
        assertFalse(industries.hasIndustries(new Object[]{5}));
        // Saving only industry 1 drops the earlier rows, so parent 1 has no children left.
        industries.saveIndustries(new Industry[]{items[0]});
        assertFalse("saving replaces the old rows", industries.hasIndustries(new Object[]{1}));
    }
}
