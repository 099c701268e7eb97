/*
 * Runs Gadgets once for a person at a console, reusing GadgetsTest's helpers and reading its
 * inputs from system properties.
 */
package com.lanrenor.xraycameragirlcloth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays Gadgets' caller under Robolectric. Launches it with "index" from -Dindex, taps
 * button -Dbutton (1 to 8) if given, then taps tile -Dpick (counted from 1) if given, else presses
 * back, and prints what the screen showed and what came back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGadgets {
	@Test
	public void start() {
		// Integer.getInteger gives null when -Dindex is absent or not a number, and unboxing it
		// then throws NullPointerException.
		Gadgets activity = GadgetsTest.start(Integer.getInteger("index")).get();
		show(activity);
		Integer button = Integer.getInteger("button");
		if (button != null) {
			System.out.println("tap button " + button);
			// A button outside 1 to 8 throws ArrayIndexOutOfBoundsException; for example,
			// -Dbutton=9 reads BUTTONS[8].
			activity.findViewById(GadgetsTest.BUTTONS[button - 1]).performClick();
			show(activity);
		}
		Integer pick = Integer.getInteger("pick");
		// The adapter check sends an empty grid, as after an index outside 1 to 8, to the back
		// press instead of failing in tap.
		if (pick != null && GadgetsTest.grid(activity).getAdapter() != null) {
			System.out.println("tap tile " + pick);
			GadgetsTest.tap(activity, pick - 1);
		} else {
			System.out.println("press back");
			activity.onBackPressed();
		}
		Intent result = shadowOf(activity).getResultIntent();
		System.out.println("finished: " + activity.isFinishing() + ", result code: "
				+ shadowOf(activity).getResultCode());
		if (result != null) {
			Bitmap bitmap = result.getParcelableExtra("wall_id");
			System.out.println("index1: " + result.getIntExtra("index1", 0) + ", wall_id: "
					+ bitmap.getWidth() + "x" + bitmap.getHeight() + " bitmap, colour #"
					+ Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
		}
	}

	static void show(Gadgets activity) {
		ListAdapter adapter = GadgetsTest.grid(activity).getAdapter();
		StringBuilder names = new StringBuilder();
		// Putting the null check in the loop condition makes a missing adapter print "grid: 0
		// tiles:" with no names.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.append(' ')
					.append(activity.getResources().getResourceEntryName((int) adapter.getItemId(i)));
		}
		System.out.println("grid: " + (adapter == null ? 0 : adapter.getCount()) + " tiles:" + names);
	}
}
