/*
 * Drives an auto-playing image banner whose pages come from a list of ADBean.banner items. The
 * adapter reports an almost endless page count and maps each page onto an item by modulo, so the
 * banner keeps scrolling forward over a short list. An empty list gets one placeholder page. The
 * page listener records the selected page, and a tap opens that item's link in a WebViewFragment
 * on the activity's back stack. setBanners fills the adapter and starts playback.
 */
package com.soltezo.ucheuxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.ADBean;
import com.soltezo.ucheuxing.fragment.WebViewFragment;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.DotView;
import in.srain.cube.views.banner.BannerAdapter;
import in.srain.cube.views.banner.SliderBanner;

import java.util.List;

public class SliderBannerController {
	/**
	 * Height for a 16:9.6 banner spanning the screen width; for example, a width of 1080 px gives
	 * 1080 / 16 * 9.6 = 648 px, truncated to int.
	 */
	public static final int bannerHeight = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * 1.0f / 16.0f * 9.6f);

	private SliderBanner banner;
	private DotView dotView;
	private ImageLoader imageLoader = null;
	InnerAdapter adapter = new InnerAdapter();
	private final Bitmap placeholderBitmap;
	MainUI activity;

	public SliderBannerController(MainUI activity, SliderBanner banner) {
		this.activity = activity;
		// Decoded once and reused for every placeholder page.
		placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner);
		dotView = (DotView) banner.findViewById(R.id.demo_slider_banner_indicator);
		if (imageLoader == null) {
			imageLoader = ImageLoaderFactory.createStableImageLoader(banner.getContext());
			imageLoader.setImageLoadHandler(new DefaultImageLoadHandler(activity));
			imageLoader.tryToAttachToContainer(banner.getContext());
		}

		this.banner = banner;

		banner.setAdapter(adapter);
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Holds the raw, ever-growing page index, which the click listener maps back to an
				// item.
				currentPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	int currentPage;

	/**
	 * The adapter keeps this list itself, not a copy. A null list sets zero dots and leaves one
	 * placeholder page, and playback starts either way.
	 */
	public void setBanners(List<ADBean.banner> items) {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		if(items==null){
			banner.setDotNum(0);
		}else{
			banner.setDotNum(items.size());
		}
		banner.beginPlay();
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The item comes from the selected page, not from the tapped view's tag.
			ADBean.banner item = adapter.getItem(currentPage);

			if (item != null) {
				WebViewBean webViewBean = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER,item.getHref(),item.getTitle());
				activity.pushFragmentToBackStack(WebViewFragment.class, webViewBean);
			}
		}
	};

	class InnerAdapter extends BannerAdapter {

		private List<ADBean.banner> items;

		private InnerAdapter() {}

		public void setItems(List<ADBean.banner> items) {
			this.items = items;
		}

		public ADBean.banner getItem(int position) {
			return items == null || items.isEmpty() ? null : items.get(getPositionForIndicator(position));
		}

		@Override
		public int getPositionForIndicator(int position) {
			// Pages wrap onto items by modulo: with 4 items, page 10 shows item 10 % 4 = 2. A null
			// or empty list maps every page to 0.
			if (items == null || items.size() == 0) {
				return 0;
			}
			return position % items.size();
		}

		@Override
		public View getView(LayoutInflater inflater, int position) {
			View root = inflater.inflate(R.layout.home_slider_banner_item, null);


			ADBean.banner item = this.getItem(position);
			CubeImageView bannerItemView = (CubeImageView) root.findViewById(R.id.home_banner_item_image);
			bannerItemView.setAdjustViewBounds(false);
			bannerItemView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Only real items load an image and take clicks; the placeholder page does neither.
			if (item != null) {
				String imgUrl = item.getUrl();
				bannerItemView.loadImage(imageLoader, imgUrl);
				root.setTag(item);
				root.setOnClickListener(itemClickListener);
			} else {
				bannerItemView.setImageBitmap(placeholderBitmap);
			}


			return root;
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE pages let the pager move forward almost without end over a short
			// list; an empty list shows one placeholder page.
			return items == null || items.isEmpty() ? 1 : Integer.MAX_VALUE;
		}
	}
}
