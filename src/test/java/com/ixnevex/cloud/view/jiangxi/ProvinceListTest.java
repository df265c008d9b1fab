/*
 * Seeds the database with seven cities of kind 1 before each test, then opens the city picker and
 * taps rows by their text. A pick is expected to be saved as the "city" preference, close the
 * picker, and be recorded as a kind 2 history row. history reads the kind 2 rows and reverses
 * them, and pick uses that count to skip the history section. Each pick builds a new screen, so
 * every pick sees the history left by the one before.
 */
package com.ixnevex.cloud.view.jiangxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.view.model.arrt.City;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.cloud.widget.PinnedHeaderListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvinceListTest {
	/**
	 * Seven names; the count also gives the expected adapter size below.
	 */
	private static final String[] CITIES = { "南昌市", "九江市", "赣州市", "上饶市", "吉安市", "宜春市", "抚州市" };

	/** The city list as the local channel stores it (kind 1). */
	@Before
	public void setUp() throws Exception {
		// The database is closed after saving, so the screen under test opens its own connection.
		DbUtils db = Utils.createDataBase(RuntimeEnvironment.getApplication());
		List<City> cities = new ArrayList<City>();
		for (String name : CITIES) {
			City city = new City();
			city.setCity_name(name);
			city.setKind(1);
			cities.add(city);
		}
		db.saveAll(cities);
		db.close();
	}

	/** Opens the picker and taps the city in the all-cities section; returns the screen. */
	private ProvinceList pick(String name) {
		ProvinceList screen = Robolectric.buildActivity(ProvinceList.class).setup().get();
		PinnedHeaderListView list = screen.findViewById(R.id.province_pinned_header);
		ListAdapter adapter = list.getAdapter();
		// the all-cities rows come after the history's header, its rows and their own header
		for (int i = history().size() + 2; i < adapter.getCount(); i++) {
			TextView text = adapter.getView(i, null, list).findViewById(R.id.province_item_txt);
			if (name.equals(text.getText().toString())) {
				// Clicking through the ListView's item-click path, with the adapter's own id, is
				// what the picker listens to.
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return screen;
			}
		}
		// Fails the test with the name when no all-cities row has that text.
		throw new AssertionError("no row " + name);
	}

	private List<String> history() {
		DbUtils db = Utils.createDataBase(RuntimeEnvironment.getApplication());
		try {
			List<String> names = new ArrayList<String>();
			for (City city : db.findAll(Selector.from(City.class).where("kind", "=", 2))) {
				// Inserting each name at index 0 reverses the stored order, so rows stored as A, B
				// are returned as B, A.
				names.add(0, city.getCity_name());
			}
			return names;
		} catch (Exception e) {
			// The checked exception is rethrown unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
	}

	@Test
	public void pickingACityStoresItAndClosesThePicker() {
		ProvinceList screen = pick("九江市");
		assertTrue(screen.isFinishing());
		assertEquals("九江市", new ConfiguRation(screen).getShardString("city", ""));
		assertEquals(List.of("九江市"), history());

		// the history section lists it first on the next visit
		ProvinceList again = Robolectric.buildActivity(ProvinceList.class).setup().get();
		PinnedHeaderListView list = again.findViewById(R.id.province_pinned_header);
		TextView header = list.getAdapter().getView(0, null, list).findViewById(R.id.province_choose_header_txt);
		TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.province_item_txt);
		assertEquals(again.getString(R.string.province_history_choose), header.getText().toString());
		assertEquals("九江市", first.getText().toString());
		// 1 + 1 + 1 + 7 = 10 rows: the history header, one history city, the all-cities header and
		// the seven cities.
		assertEquals(1 + 1 + 1 + CITIES.length, list.getAdapter().getCount());
	}

	@Test
	public void historyKeepsEachCityOnceNewestFirstAndFiveAtMost() {
		for (String name : new String[] { "南昌市", "九江市", "南昌市" }) {
			pick(name);
		}
		// Picking 南昌市 again moves it to the front instead of adding a second entry.
		assertEquals(List.of("南昌市", "九江市"), history());
		for (String name : new String[] { "赣州市", "上饶市", "吉安市", "宜春市" }) {
			pick(name);
		}
		// Six distinct cities have been picked, so the oldest, 九江市, is dropped and five remain.
		assertEquals(List.of("宜春市", "吉安市", "上饶市", "赣州市", "南昌市"), history());
	}
}
