/*
 * Drives the Gadgets activity under Robolectric: it launches it with an "index" extra, switches
 * categories with the eight buttons and taps grid tiles. It then checks the grid contents, the
 * result intent ("index1" plus the "wall_id" bitmap), finishing, back and resume behaviour, the
 * tile borders and the banner ad request. StartGadgets reuses the static helpers start, grid and
 * tap and the BUTTONS table, so changing their signatures or order breaks it as well.
 */
package com.lanrenor.xraycameragirlcloth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class GadgetsTest {
	/**
	 * BUTTONS[i] switches the grid to category i + 1, and TILES[i] is the tile count that category
	 * must show. For example, category 1 has 13 tiles, which resumeRestoresTheLaunchingCategory
	 * also relies on.
	 */
	static final int[] BUTTONS = { R.id.Gone, R.id.Gtwo, R.id.Gthree, R.id.Gfour, R.id.Gfive,
			R.id.Gsix, R.id.Gseven, R.id.Geight };
	static final int[] TILES = { 13, 11, 6, 6, 8, 1, 1, 1 };

	/**
	 * setup() drives the activity through create, start and resume, so the returned controller's
	 * activity already has its grid filled from the "index" extra.
	 */
	static ActivityController<Gadgets> start(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gadgets.class);
		return Robolectric.buildActivity(Gadgets.class, intent.putExtra("index", index)).setup();
	}

	static GridView grid(Activity activity) {
		return (GridView) activity.findViewById(R.id.gridgudgets);
	}

	/**
	 * performItemClick needs a row view, so one is built from the adapter with no convertView. The
	 * item id passed along is the adapter's id, which these tests treat as the tile's drawable
	 * resource id.
	 */
	static void tap(Activity activity, int position) {
		GridView grid = grid(activity);
		ListAdapter adapter = grid.getAdapter();
		grid.performItemClick(adapter.getView(position, null, grid), position,
				adapter.getItemId(position));
	}

	static Bitmap decode(int drawable) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				drawable);
	}

	@Test
	public void opensOnTheCallersCategory() {
		Gadgets activity = start(3).get();
		assertEquals(6, grid(activity).getAdapter().getCount());
		assertEquals(R.drawable.type3_1, grid(activity).getAdapter().getItemId(0));
	}

	@Test
	public void eachButtonShowsItsCategoryAndPicksFromIt() {
		Gadgets activity = start(1).get();
		for (int i = 0; i < 8; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			ListAdapter adapter = grid(activity).getAdapter();
			// Tapping the last tile exercises each category's whole range, and "index1" must equal
			// i + 1, the category of the button pressed, not the launching index 1.
			int last = adapter.getCount() - 1;
			assertEquals(TILES[i], adapter.getCount());
			tap(activity, last);
			Intent result = shadowOf(activity).getResultIntent();
			assertEquals(i + 1, result.getIntExtra("index1", 0));
			Bitmap picked = result.getParcelableExtra("wall_id");
			assertTrue(picked.sameAs(decode((int) adapter.getItemId(last))));
		}
	}

	@Test
	public void pickReturnsTheTappedTileAndCloses() {
		Gadgets activity = start(2).get();
		tap(activity, 2);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(2, result.getIntExtra("index1", 0));
		Bitmap picked = result.getParcelableExtra("wall_id");
		// Position 2 is the third tile, type2_3, and the sameAs check against type2_1 confirms the
		// first tile was not returned instead.
		assertEquals(decode(R.drawable.type2_3).getPixel(24, 24), picked.getPixel(24, 24));
		assertFalse(picked.sameAs(decode(R.drawable.type2_1)));
	}

	@Test
	public void pickOfALargeTileFitsOneBinderTransaction() {
		// The hint makes type5_2 decode as 2000x1500, which at 4 bytes per pixel is 12,000,000
		// bytes, far past the 1024 * 1024 byte bound checked below. The activity must therefore
		// shrink the bitmap while keeping 2000/1500 = 4/3 within 0.01.
		ShadowBitmapFactory.provideWidthAndHeightHints(R.drawable.type5_2, 2000, 1500);
		Gadgets activity = start(5).get();
		tap(activity, 1);
		Intent result = shadowOf(activity).getResultIntent();
		Parcel parcel = Parcel.obtain();
		result.writeToParcel(parcel, 0);
		assertTrue(parcel.dataSize() < 1024 * 1024);
		Bitmap picked = result.getParcelableExtra("wall_id");
		assertEquals(4 / 3f, picked.getWidth() / (float) picked.getHeight(), 0.01f);
	}

	@Test
	public void openingAsksTheBannerForAnAd() {
		// loadedRequest is set only by the AdView stub's loadAd, so a non-null value proves the
		// activity requested an ad during setup.
		AdView adView = (AdView) start(1).get().findViewById(R.id.adView);
		assertNotNull(adView.loadedRequest);
	}

	@Test
	public void backClosesCanceled() {
		Gadgets activity = start(5).get();
		// Leaving without a pick must finish with RESULT_CANCELED.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void resumeRestoresTheLaunchingCategory() {
		ActivityController<Gadgets> controller = start(4);
		// Switching to category 1 changes the grid, and pause then resume must bring back category
		// 4 from the launch intent.
		controller.get().findViewById(R.id.Gone).performClick();
		assertEquals(13, grid(controller.get()).getAdapter().getCount());
		controller.pause().resume();
		assertEquals(R.drawable.type4_1, grid(controller.get()).getAdapter().getItemId(0));
	}

	@Test
	public void indexOutsideOneToEightLeavesGridEmpty() {
		// 0 and 9 sit just outside 1 to 8; the activity stays open with no adapter at all.
		for (int index : new int[] { 0, 9 }) {
			Gadgets activity = start(index).get();
			assertNull(grid(activity).getAdapter());
			assertFalse(activity.isFinishing());
		}
		Intent noExtras = new Intent(RuntimeEnvironment.getApplication(), Gadgets.class);
		// Without an "index" extra, setup is expected to fail with NullPointerException.
		assertThrows(NullPointerException.class,
				() -> Robolectric.buildActivity(Gadgets.class, noExtras).setup());
	}

	@Test
	public void onlyTypeOneTilesLackTheBorder() {
		Gadgets activity = start(1).get();
		for (int i = 0; i < 8; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			// Only the first row of each category is checked: category 1 has no background, while
			// every other category uses R.drawable.border.
			View row = grid(activity).getAdapter().getView(0, null, grid(activity));
			ImageView image = (ImageView) row.findViewById(R.id.imagerow);
			if (i == 0) {
				assertNull(image.getBackground());
			} else {
				assertEquals(R.drawable.border, shadowOf(image.getBackground()).getCreatedFromResId());
			}
		}
	}
}
