/*
 * Shows a swipeable series of full-screen guide images. Once the last page is reached, an enter
 * button marks the guide as seen and opens MainUI. onCreate binds the views and fills imageViews
 * with one ImageView per entry of Constants.guideImages. The inner adapter hands those same views
 * to the ViewPager, while the page listener toggles the button and forwards scroll offsets to the
 * circle indicator. The list must be filled before setAdapter, because the adapter reads its size
 * and elements directly. Resume and pause are reported to MobclickAgent.
 */
package com.soltezo.ucheuxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.soltezo.ucheuxing.utils.Constants;
import com.soltezo.ucheuxing.view.CirclePageIndicator;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 */
public class GuideActivity extends Activity {

    //页面指示器
    CirclePageIndicator indicator;
    ImageView enterButton;
    /**
     * Stays null until loadGuideImages runs. Both the adapter and the page listener read it, so
     * every use must come after onCreate's loading step.
     */
    List<ImageView> imageViews = null;
    //页面切换容器
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        initViews();
        // Must come before setAdapter, since getCount and instantiateItem read imageViews as soon
        // as the pager asks for pages.
        loadGuideImages();
        viewPager.setAdapter(new MyPagerAdapter());
        indicator.setViewPager(viewPager);
        // The indicator is bound to the pager above, and this listener also passes scroll offsets
        // to it by hand in onPageScrolled.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 选中最后一页时显示进入按钮
            @Override
            public void onPageSelected(int index) {
                // With three images, selecting index 2 shows the button and swiping back to 1
                // hides it again. INVISIBLE keeps the button's layout space, so the page does not
                // shift.
                if (index == imageViews.size() - 1) {
                    enterButton.setVisibility(View.VISIBLE);
                }else{
                    enterButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing false here is what makes SplashActivity skip the guide on later
                // launches. finish() then removes the guide, so Back from MainUI does not return
                // to it.
                CacheUtils.setBoolean(getApplication(), "isFirstTime", false);
                Intent intent = new Intent(GuideActivity.this, MainUI.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    private void initViews() {
        enterButton = (ImageView) findViewById(R.id.btn_guide_enter);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void loadGuideImages() {
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < Constants.guideImages.length; i++) {
            // Each image is set as a background, so it is stretched to fill the whole page rather
            // than scaled by ImageView's content rules.
            ImageView iv = new ImageView(getApplication());
            iv.setBackgroundResource(Constants.guideImages[i]);
            imageViews.add(iv);
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are reused from the list, not created per call. destroyItem must remove a view
            // before the pager can add it again, because a view can have only one parent.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        // 移除不再显示的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng can time each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 友盟

    }

}
