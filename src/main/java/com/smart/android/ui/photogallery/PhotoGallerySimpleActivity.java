/*
 * Full-screen image viewer. It reads image URLs, an optional list of titles under listData_2 and a
 * start index under id from the intent, then pages through the images in a ViewPager backed by
 * PhotoGalleryAdapter. The title follows the selected page, and tapping a photo slides the top bar
 * out of view or back in. BaseActivity.onCreate inflates the layout and calls initView before this
 * class's own ImmersionBar setup runs.
 */
package com.smart.android.ui.photogallery;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;
import com.smart.android.utils.DisplayUtil;

import java.util.ArrayList;

public class PhotoGallerySimpleActivity extends BaseActivity {

    /**
     * A separate bar from BaseActivity's private one, configured after it in onCreate.
     */
    private ImmersionBar immersionBar;

    private ViewPager viewPager;
    private PhotoGalleryAdapter adapter;

    private ArrayList<String> listData;

    private ArrayList<String> listData2;

    private TextView tvtitle;
    private RelativeLayout lltop;

    /**
     * Index of the shown page: it starts from the id extra, changes on page selection and is read
     * by updateTitle.
     */
    private int id = 0;


    /**
     * True while the top bar is shown; the first tap sets it false and slides the bar away.
     */
    private boolean top = true;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_photo_gallery_simple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so this colour and fit are applied after the base class's
        // theme-driven setup.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_33);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        lltop =  (RelativeLayout) findViewById(R.id.lltop);
        tvtitle =  (TextView) findViewById(R.id.tvtitle);

        // When listData_2 is present, updateTitle takes its entries as titles instead of the URLs.
        if(getIntent().getExtras().containsKey("listData_2")) {
            this.listData2 = (ArrayList<String>) getIntent().getSerializableExtra("listData_2");
        }
        // getInt gives 0 when the key is absent, so the viewer then opens on the first image.
        this.id = getIntent().getExtras().getInt("id");

        listData = (ArrayList<String>) getIntent().getSerializableExtra("listData");
        // Without the listData extra the gallery is empty and no title is set.
        if (listData == null) {
            listData = new ArrayList<>();
        }

        // Keeps three pages on each side of the current one alive, so nearby images are not
        // reloaded when paging back.
        viewPager.setOffscreenPageLimit(3);
        adapter = new PhotoGalleryAdapter(this, listData);
        viewPager.setAdapter(adapter);

        // The page listener is added only afterwards, so this jump fires no onPageSelected and the
        // title is set explicitly next.
        viewPager.setCurrentItem(id);
        updateTitle();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                id = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter.setOnItemClickListener(new PhotoGalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                top = !top;
                identifyTopUI(top);
            }
        });
    }

    private void updateTitle(){
        // Titles come from listData2 first; an index beyond it leaves the title unchanged. For
        // example, with 5 URLs and 3 titles, page 4 keeps the previous text.
        if (this.listData2!=null) {
            if (id < this.listData2.size())
                tvtitle.setText(this.listData2.get(id));
        }else if (listData!=null) {
            if (id < listData.size())
                tvtitle.setText(listData.get(id));
        }
    }

    private void identifyTopUI(boolean isShow) {
        // When isShow is true the bar moves from -44dp (in pixels) to 0, sliding back in; when
        // false it moves from 0 to -44dp, sliding up out of view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lltop, "translationY",
                isShow ? -DisplayUtil.dp2px(this, 44) : 0,
                !isShow ? -DisplayUtil.dp2px(this, 44) : 0);
        // A 300 ms animation, started anew on each tap.
        animator.setDuration(300).start();

    }


}
