/*
 * Shows a grid of drawable tiles, picks one and hands it back to the calling activity as a decoded
 * Bitmap. Eight categories each pair an array of drawable ids with an inner adapter and a loader
 * method; a loader swaps the adapter and item-click listener on the shared gridView. The category
 * is chosen by one of eight buttons or, on every resume, by the int "index" extra of the launching
 * intent. A tap decodes the tile, shrinks it through fitForResult, puts it under "wall_id" with
 * the category number 1–8 under "index1", sets RESULT_OK and finishes.
 */
package com.lanrenor.xraycameragirlcloth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Gadgets extends Activity {
	ImageButton buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight;
	GridView gridView;
	/**
	 * Grid positions index these arrays directly, and each adapter's getCount returns the array's
	 * length, so any position a click reports is in range.
	 */
	Integer[] type1Images = { R.drawable.type1_1, R.drawable.type1_2,
			R.drawable.type1_3, R.drawable.type1_4, R.drawable.type1_5,
			R.drawable.type1_6, R.drawable.type1_7, R.drawable.type1_8,
			R.drawable.type1_9, R.drawable.type1_10, R.drawable.type1_11,
			R.drawable.type1_12, R.drawable.type1_13 };
	Integer[] type2Images = { R.drawable.type2_1, R.drawable.type2_2,
			R.drawable.type2_3, R.drawable.type2_4, R.drawable.type2_5,
			R.drawable.type2_6, R.drawable.type2_7, R.drawable.type2_8,
			R.drawable.type2_9, R.drawable.type2_10, R.drawable.type2_11 };
	Integer[] type3Images = { R.drawable.type3_1, R.drawable.type3_2,
			R.drawable.type3_3, R.drawable.type3_4, R.drawable.type3_5,
			R.drawable.type3_6 };	
	Integer[] type4Images = { R.drawable.type4_1, R.drawable.type4_2,
			R.drawable.type4_3, R.drawable.type4_4, R.drawable.type4_5,
			R.drawable.type4_6 };
	Integer[] type5Images = { R.drawable.type5_1, R.drawable.type5_2,
			R.drawable.type5_3, R.drawable.type5_4, R.drawable.type5_5,
			R.drawable.type5_6, R.drawable.type5_7, R.drawable.type5_8 };
	/**
	 * Each of the three launcher arrays holds a single entry, so categories 6, 7 and 8 each show
	 * one tile.
	 */
	Integer[] launcherImages = { R.mipmap.ic_launcher };
	Integer[] launcherImages2 = { R.mipmap.ic_launcher };
	Integer[] launcherImages3 = { R.mipmap.ic_launcher };
	/**
	 * A result intent crosses processes in one binder transaction of about 1 MB, so a tile that
	 * decodes larger than this is scaled down, keeping its shape, before it goes under "wall_id".
	 */
	static final int MAX_RESULT_BYTES = 512 * 1024;

	/**
	 * Both sides are multiplied by the same factor, so the byte count falls by its square, hence
	 * the square root. For example, a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes; scale is
	 * sqrt(524288 / 4000000), about 0.362, giving 362x362, or 524,176 bytes. Truncating to int
	 * only rounds down, keeping the result at or under the limit. A bitmap exactly at the limit
	 * comes back as the same instance. The argument must be non-null, and decodeResource yields
	 * null for a resource it cannot decode.
	 */
	static Bitmap fitForResult(Bitmap bitmap) {
		if (bitmap.getByteCount() <= MAX_RESULT_BYTES) {
			return bitmap;
		}
		double scale = Math.sqrt((double) MAX_RESULT_BYTES / bitmap.getByteCount());
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
	}

	/**
	 * Only delegates, so leaving by Back finishes without setResult, and the caller sees
	 * RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework accepts window features only before content is set, so this must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gadgets_activity);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The grid stays empty here; it gets an adapter only when onResume or a button calls a
		// loader.
		gridView = (GridView) findViewById(R.id.gridgudgets);
		buttonOne = (ImageButton) findViewById(R.id.Gone);
		buttonTwo = (ImageButton) findViewById(R.id.Gtwo);
		buttonThree = (ImageButton) findViewById(R.id.Gthree);
		buttonFour = (ImageButton) findViewById(R.id.Gfour);
		buttonFive = (ImageButton) findViewById(R.id.Gfive);
		buttonSix = (ImageButton) findViewById(R.id.Gsix);
		buttonSeven = (ImageButton) findViewById(R.id.Gseven);
		buttonEight = (ImageButton) findViewById(R.id.Geight);
		// Buttons one to eight map in order to categories 1–8, matching both the "index1" values
		// the loaders return and the "index" cases in onResume.
		buttonOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadType1();
			}
		});
		buttonTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadType2();
			}
		});
		buttonThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadType3();
			}
		});
		buttonFour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadType4();
			}
		});
		buttonFive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadType5();
			}
		});
		buttonSix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadLauncher();
			}
		});
		buttonSeven.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadLauncher2();
			}
		});
		buttonEight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadLauncher3();
			}
		});
	}

	/**
	 * Each call builds a fresh adapter and replaces the previous listener, so only the most
	 * recently loaded category answers clicks.
	 */
	private void loadType1() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new Type1Adapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				// The drawable is decoded to a Bitmap, scaled down by fitForResult if too large, and
				// stored in the result intent itself, not as a resource id.
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, type1Images[position])));
				// Tells the caller which category the bitmap came from; this value is 1 here and
				// 2–8 in the other loaders.
				returnIntent.putExtra("index1", 1);
				// setResult has to come before finish so the result is delivered with the closing
				// activity.
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * getItem returns the position itself and getItemId the drawable id, so the id passed to
	 * onItemClick is a resource id; the listeners ignore it and index the array by position.
	 */
	class Type1Adapter extends BaseAdapter {
		Context context;

		public Type1Adapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return type1Images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return type1Images[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated for every call, with convertView unused. With a null parent,
			// the root layout params in the row layout are not applied against the grid.
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			// Unlike the other seven adapters, this one sets no border background on its tiles.
			imageView.setImageResource(type1Images[position]);
			return row;
		}
	}

	/**
	 * Same flow as loadType1, drawing from type2Images and reporting category 2.
	 */
	private void loadType2() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new Type2Adapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, type2Images[position])));
				returnIntent.putExtra("index1", 2);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors Type1Adapter over type2Images, adding the border background on each tile.
	 */
	class Type2Adapter extends BaseAdapter {
		Context context;

		public Type2Adapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return type2Images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return type2Images[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(type2Images[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}
	}

	/**
	 * Same flow as loadType1, drawing from type3Images and reporting category 3.
	 */
	private void loadType3() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new Type3Adapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, type3Images[position])));
				returnIntent.putExtra("index1", 3);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors Type2Adapter over type3Images.
	 */
	class Type3Adapter extends BaseAdapter {
		Context context;

		public Type3Adapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return type3Images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return type3Images[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(type3Images[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}
	}

	/**
	 * Same flow as loadType1, drawing from type4Images and reporting category 4.
	 */
	private void loadType4() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new Type4Adapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, type4Images[position])));
				returnIntent.putExtra("index1", 4);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors Type2Adapter over type4Images.
	 */
	class Type4Adapter extends BaseAdapter {
		Context context;

		public Type4Adapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return type4Images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return type4Images[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(type4Images[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}
	}

	/**
	 * Same flow as loadType1, drawing from type5Images and reporting category 5.
	 */
	private void loadType5() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new Type5Adapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, type5Images[position])));
				returnIntent.putExtra("index1", 5);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors Type2Adapter over type5Images.
	 */
	class Type5Adapter extends BaseAdapter {
		Context context;

		public Type5Adapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return type5Images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return type5Images[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(type5Images[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}
	}

	/**
	 * Loads the single-tile launcherImages grid; its only position is 0, and a tap returns that
	 * icon as category 6.
	 */
	private void loadLauncher() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new LauncherIconAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, launcherImages[position])));
				returnIntent.putExtra("index1", 6);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors Type2Adapter over launcherImages, so getCount is 1.
	 */
	class LauncherIconAdapter extends BaseAdapter {

		Context context;

		public LauncherIconAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return launcherImages.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return launcherImages[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(launcherImages[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}

	}

	/**
	 * Same as loadLauncher but over launcherImages2, reporting category 7.
	 */
	private void loadLauncher2() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new LauncherIconAdapter2(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, launcherImages2[position])));
				returnIntent.putExtra("index1", 7);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors LauncherIconAdapter over launcherImages2.
	 */
	class LauncherIconAdapter2 extends BaseAdapter {
		Context context;

		public LauncherIconAdapter2(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return launcherImages2.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return launcherImages2[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(launcherImages2[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}
	}

	/**
	 * Same as loadLauncher but over launcherImages3, reporting category 8.
	 */
	private void loadLauncher3() {
		gridView = (GridView) findViewById(R.id.gridgudgets);
		gridView.setAdapter(new LauncherIconAdapter3(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView a, View v, int position, long id) {
				Intent returnIntent = new Intent();
				Resources res = getResources();
				returnIntent.putExtra("wall_id", fitForResult(BitmapFactory.decodeResource(
						res, launcherImages3[position])));
				returnIntent.putExtra("index1", 8);
				setResult(Activity.RESULT_OK, returnIntent);
				Gadgets.this.finish();
			}
		});
	}

	/**
	 * Mirrors LauncherIconAdapter over launcherImages3.
	 */
	class LauncherIconAdapter3 extends BaseAdapter {
		Context context;

		public LauncherIconAdapter3(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return launcherImages3.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return launcherImages3[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row, null);
			ImageView imageView = (ImageView) row.findViewById(R.id.imagerow);
			imageView.setImageResource(launcherImages3[position]);
			imageView.setBackgroundResource(R.drawable.border);
			return row;
		}
	}

	/**
	 * Only delegates; nothing is saved, so the shown category is rebuilt from the intent in
	 * onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Runs after onCreate and again after every pause, so returning to this screen resets the grid
	 * to the intent's category even if a button had picked another.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt gives 0 when "index" is absent; 0 and any value outside 1–8 match no case,
		// leaving the grid as it was.
		int index = extras.getInt("index");
		// Each case calls the same loader as the button with that number, so starting with index
		// 3, for example, shows type3Images just as tapping the third button would.
		switch (index) {
		case 1:
			loadType1();
			break;
		case 2:
			loadType2();
			break;
		case 3:
			loadType3();
			break;
		case 4:
			loadType4();
			break;
		case 5:
			loadType5();
			break;
		case 6:
			loadLauncher();
			break;
		case 7:
			loadLauncher2();
			break;
		case 8:
			loadLauncher3();
			break;
		}
	}
}
