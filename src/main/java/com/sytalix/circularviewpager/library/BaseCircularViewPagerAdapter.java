package com.sytalix.circularviewpager.library;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Base class for a circular view pager adapter to make easier the creation of the
 * circular view pager.
 *
 * Extends of this class to implement your circular view pager adapter.
 *
 * @param <Item> The object you pass in your list to populate the view pager.
 */
public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentStatePagerAdapter {

	private List<Item> mItems;

	public BaseCircularViewPagerAdapter(FragmentManager fm, List<Item> items) {
		super(fm);
		mItems = items;
	}

	@Override
	public Fragment getItem(int position) {
		int itemCount = mItems.size();

		// Positions are shifted by one: with 3 items the pager has 5 pages, mapped to items 2, 0,
		// 1, 2, 0, so each end repeats the opposite real item.
		if (position == 0) {
			return getFragmentForItem(mItems.get(itemCount - 1));
		} else if (position == itemCount + 1) {
			return getFragmentForItem(mItems.get(0));
		} else {
			return getFragmentForItem(mItems.get(position - 1));
		}
	}

	@Override
	public int getCount() {
		int itemCount = mItems.size();
		/*
		 * We add two fake pages in the view pager to be able to manage the circular behavior.
		 * One fake page is before the first item and another is after the last.
		 * So when the user swipe to the last page, we can replace it by the fake page second first page
		 * to simulate the return to the first page.
		 */
		if (itemCount > 1) {
			return itemCount + 2;
		} else {
			// With zero or one item no fake pages are added, so a single item sits alone at
			// position 0.
			return itemCount;
		}
	}

	/**
	 * Return the real count without the fake pages
	 *
	 * @return the real count
	 */
	public int getCountWithoutFakePages() {
		return mItems.size();
	}

	/**
	 * Call this method to update items in the adapter
	 *
	 * @param items the new items to display
	 */
	public void setItems(List<Item> items) {
		mItems = items;
		// Makes the pager read getCount again after the list is replaced.
		notifyDataSetChanged();
	}

	/**
	 * Return the good fragment reference to the given item
	 *
	 * @param item the item for which the fragment will be created
	 * @return The good fragment
	 */
	protected abstract Fragment getFragmentForItem(Item item);
}
