/*
 * Checks two library pieces used by the app: the custom font that the splash layout gives to its
 * start text, and the circular view pager adapter. For the adapter, a small subclass turns each
 * string item into a fragment whose arguments carry the item. This lets the test read back which
 * item sits at each adapter position, including the two fake pages.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sytalix.circularviewpager.library.BaseCircularViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest extends AppTestBase {

	/**
	 * Fragments must be public static classes with a no-argument constructor so the framework can
	 * recreate them. The item is therefore passed through arguments and not through a constructor.
	 */
	public static class ItemFragment extends Fragment {
	}

	private static class Adapter extends BaseCircularViewPagerAdapter<String> {
		Adapter(Activity activity, List<String> items) {
			super(activity.getFragmentManager(), items);
		}

		@Override
		protected Fragment getFragmentForItem(String item) {
			Fragment fragment = new ItemFragment();
			Bundle args = new Bundle();
			args.putString("item", item);
			fragment.setArguments(args);
			return fragment;
		}
	}

	@Test
	public void startTextCarriesTheFontNamedInItsLayout() {
		TextView start = launch().findViewById(R.id.starttext);
		Typeface typeface = start.getTypeface();
		ShadowLegacyTypeface shadow = Shadow.extract(typeface);
		// Robolectric's legacy typeface shadow records the asset path that the font was loaded
		// from, which is compared here with the path named in the layout.
		assertEquals("fonts/DejaVuSans.ttf", shadow.getFontDescription().getFamilyName());
	}

	@Test
	public void circularPagerRepeatsTheOtherEndOnTwoExtraPages() {
		// A bare Activity is enough as a host. The pager needs an id, because the fragment manager
		// attaches the pager's fragments to a container with that id.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setId(android.R.id.list);
		activity.setContentView(pager);
		Adapter adapter = new Adapter(activity, Arrays.asList("a", "b", "c"));
		pager.setAdapter(adapter);
		idle();

		// Three items give five pages: one fake page at each end. getCountWithoutFakePages still
		// reports 3.
		assertEquals(5, adapter.getCount());
		assertEquals(3, adapter.getCountWithoutFakePages());
		String[] items = new String[5];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.getItem(i).getArguments().getString("item");
		}
		// Position 0 repeats the last item and position 4 repeats the first, so the expected order
		// for a, b, c is c, a, b, c, a.
		assertEquals(Arrays.asList("c", "a", "b", "c", "a"), Arrays.asList(items));
		// The first fragment added to the manager holds c, the fake page at position 0.
		assertEquals("c", ((Fragment) activity.getFragmentManager().getFragments().get(0)).getArguments().getString("item"));
		assertTrue(adapter.isViewFromObject(activity.getFragmentManager().getFragments().get(0).getView(),
				activity.getFragmentManager().getFragments().get(0)));

		final boolean[] changed = {false};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		// setItems is expected to notify registered observers. With a single item no fake pages
		// are added, so the count is 1 and not 3.
		adapter.setItems(new ArrayList<String>(Arrays.asList("only")));
		assertTrue(changed[0]);
		assertEquals(1, adapter.getCount());
		assertEquals("only", adapter.getItem(0).getArguments().getString("item"));
	}
}
