/*
 * A five-column grid of rating stars that the user sets by touching or dragging across it. Each
 * touch x position is divided by a fifth of the screen width to get a star index, which setStar
 * clamps to 0–4, marking that star and all before it selected and showing only its label; the
 * adapter then redraws the cells from the shared Star list. On release the clamped index is passed
 * to the StarsListener, while setShowStarNum sets a rating from code the same way without
 * notifying.
 */
package com.soltezo.ucheuxing.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评星
 * */
public class StarsView extends GridView {

	// 差，一般，较好，满意，非常满意
	private static String[] LEVEL_NAMES = { "差", "一般", "较好", "满意", "非常满意", };

	private List<Star> stars;
	/**
	 * Width of each star's touch column, the display width split into five. Example: on a
	 * 1080-pixel display each star spans 216 pixels, so x = 500 maps to index 2.
	 */
	private int starWidth;
	private int screenWidth;
	private MyAdapter adapter;
	private StarsListener listener;

	public StarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStars();
		// The context must be an Activity, since its window manager supplies the display width.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		starWidth = screenWidth / 5;
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setNumColumns(5);
		adapter = new MyAdapter(stars, context);
		setAdapter(adapter);

	}

	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down and move both update the shown rating live; the listener hears only the final
			// value on release.
			setStar((int) Math.floor(event.getX() / starWidth));
			break;
		case MotionEvent.ACTION_MOVE:
			setStar((int) Math.floor(event.getX() / starWidth));
			break;
		case MotionEvent.ACTION_UP:
			// As in setStar, a release past either edge reports the first or last star.
			notifyStarListener((int) Math.floor(event.getX() / starWidth));
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void initStars() {
		// Builds the list only when missing or short, so setShowStarNum keeps the existing star
		// objects.
		if (stars == null || stars.size() < 5) {
			stars = new ArrayList<StarsView.Star>();
			for (int i = 0; i < 5; i++) {
				stars.add(new Star(R.drawable.findpark_content_parkdetails_rankstar_normal, R.drawable.findpark_content_parkdetails_rankstar_rank,
						LEVEL_NAMES[i]));
			}
		}
	}

	private void setStar(int selectedStarNum) {
		// a touch dragged past either edge still maps to the first or last star
		selectedStarNum = Math.max(0, Math.min(selectedStarNum, 4));
		for (int i = 0; i < 5; i++) {
			stars.get(i).setSelected(false);
			stars.get(i).setLabelVisible(false);
		}
		// Selects indexes 0 through selectedStarNum; e.g. 2 selects three stars with only the
		// third labelled.
		for (int i = 0; i < selectedStarNum + 1; i++) {
			stars.get(i).setSelected(true);
		}

		stars.get(selectedStarNum).setLabelVisible(true);
		adapter.setStars(stars);
	}

	/**
	 * Takes a zero-based index like the touch path, so 4 means five stars; the listener is not
	 * called.
	 */
	public void setShowStarNum(int num) {
		initStars();
		setStar(num);
	}

	private void notifyStarListener(int num) {
		num = Math.max(0, Math.min(num, 4));
		// Any exception from the listener, including the NullPointerException when none is set, is
		// caught and printed so touch handling goes on.
		try {
			listener.onStarsChanged(num);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public interface StarsListener {
		public void onStarsChanged(int num);
	}

	/**
	 * One star's two image resources, its label and the selected and label-visible flags that the
	 * adapter reads when binding a cell.
	 */
	class Star {
		private int normalImage;
		private int selectedImage;
		private String label;
		private boolean selected = false; // 当前是否选中
		private boolean labelVisible = false; // 文本是否显示

		public Star(int normalImage, int selectedImage, String label) {
			super();
			this.normalImage = normalImage;
			this.selectedImage = selectedImage;
			this.label = label;
		}

		public boolean isLabelVisible() {
			return labelVisible;
		}

		public void setLabelVisible(boolean labelVisible) {
			this.labelVisible = labelVisible;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public int getNormalImage() {
			return normalImage;
		}

		public void setNormalImage(int normalImage) {
			this.normalImage = normalImage;
		}

		public int getSelectedImage() {
			return selectedImage;
		}

		public void setSelectedImage(int selectedImage) {
			this.selectedImage = selectedImage;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}

	public void setOnStarsListener(StarsListener listener) {
		this.listener = listener;
	}

	// adapter
	class MyAdapter extends BaseAdapter {

		private List<Star> stars;
		private Context context;

		public MyAdapter(List<Star> stars, Context context) {
			super();
			this.stars = stars;
			this.context = context;
		}

		public List<Star> getStars() {
			return stars;
		}

		public void setStars(List<Star> stars) {
			this.stars = stars;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (stars == null || stars.size() == 0) {
				return 0;
			}
			return stars.size();
		}

		@Override
		public Object getItem(int position) {
			return stars.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHoder hoder;
			// Cells are reused through the view holder; every field is rebound below, so a
			// recycled cell never keeps another star's image or label.
			if (convertView == null) {
				hoder = new ViewHoder();
				convertView = View.inflate(context, R.layout.stars_item, null);
				hoder.iconView = (ImageView) convertView
						.findViewById(R.id.star_item_iamge);
				hoder.labelView = (TextView) convertView
						.findViewById(R.id.star_item_text);
				convertView.setTag(hoder);
			} else {
				hoder = (ViewHoder) convertView.getTag();
			}

			Star star = stars.get(position);

			if (star.isSelected()) {
				hoder.iconView.setImageResource(star.getSelectedImage());
			} else {
				hoder.iconView.setImageResource(star.getNormalImage());
			}

			if (star.isLabelVisible()) {

				hoder.labelView.setText(star.getLabel());
				hoder.labelView.setVisibility(View.VISIBLE);
			} else {
				hoder.labelView.setText("");
				// INVISIBLE rather than GONE keeps the label's space, so cells stay the same
				// height whether or not their label shows.
				hoder.labelView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHoder {
			public ImageView iconView;
			public TextView labelView;
		}
	}

}
