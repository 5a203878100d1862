/*
 * Shows a set of images in a swipeable pager whose title gives the current page and the total.
 * initListeners attaches the adapter over photoEntities and updates the title on each page change.
 * initData then reads the image paths and start index from the intent, turns each path into a full
 * URL, hands the list to the adapter and jumps to the start page. photoEntities is shared by both
 * steps.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.base.BaseActivity;
import com.dorrodor.kds.entity.PhotoViewEntity;
import com.dorrodor.kds.ui.adapter.PVPagerAdapter;
import com.dorrodor.kds.widget.custom.AHViewPager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout mToolbar;
    @BindView(R.id.mViewPager)
    AHViewPager mViewPager;
    private PVPagerAdapter pagerAdapter;
    private boolean loadDone = false;

    private List<PhotoViewEntity> photoEntities = new ArrayList<>();
    private int position;
    private List<String> urlList;

    @Override
    protected void initViews() {
        // A placeholder title that stays until showPageIndicator sets the real one.
        mToolbar.setTitle("1/1");
        //返回键
        mToolbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        pagerAdapter = new PVPagerAdapter(context, photoEntities);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPagingEnabled(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showPageIndicator(int position) {
        // The title is formatted from the one-based page number and the adapter's count. For index
        // 2 with 5 photos, it passes 3 and 5.
        mToolbar.setTitle(getString(R.string.of, position + 1, pagerAdapter.getCount()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            urlList = (List<String>) intent.getSerializableExtra("url_list");
            // A path that already contains the sale base URL is used as is; any other path gets
            // that base prepended, so "a.jpg" becomes the base followed by "a.jpg".
            for (int i = 0; i < urlList.size(); i++) {
                if (urlList.get(i).contains(ApiUrls.getSaleBaseUrl())){
                    photoEntities.add(new PhotoViewEntity(urlList.get(i), PhotoViewEntity.TYPE_RESOURCEURL));
                } else {
                    photoEntities.add(new PhotoViewEntity(ApiUrls.getSaleBaseUrl() + urlList.get(i), PhotoViewEntity.TYPE_RESOURCEURL));
                }
            }
            pagerAdapter.setPhotos(photoEntities);
            // The title is set directly because moving to the start page may fire no page-selected
            // callback. This happens when position is 0 and the pager is already on that page.
            showPageIndicator(position);
            mViewPager.setCurrentItem(position);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
}
