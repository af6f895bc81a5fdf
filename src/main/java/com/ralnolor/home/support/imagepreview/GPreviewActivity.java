/*
 * Full-screen image preview that pages through images passed in the launching Intent, with one
 * PhotoFragment per image. initData reads the list, start position, indicator style and
 * single-fling flag, then builds the fragments. initViews wires up the pager, a save button that
 * copies the shown image to external storage, either a dot banner or a text counter, and the entry
 * animation. currentPosition is shared state: page selection updates it, and saving and the entry
 * animation read it. Back press runs dismissPreview, which plays the shown fragment's exit
 * animation before finishing.
 */
package com.ralnolor.home.support.imagepreview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnolor.home.R;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.base.util.StorageUtils;
import com.ralnolor.home.base.util.io.FileUtils;
import com.ralnolor.home.logging.format.LogFormatter;
import com.ralnolor.home.support.image.ImageLoader;
import com.ralnolor.home.support.imagepreview.enitity.ThumbViewInfo;
import com.ralnolor.home.support.imagepreview.wight.BezierBannerView;
import com.ralnolor.home.support.imagepreview.wight.PhotoViewPager;
import com.ralnolor.home.support.imagepreview.wight.SmoothImageView;
import com.ralnolor.home.thirdparty.report.core.Logger;
import com.ralnolor.home.ui.listener.SingleClickListener;
import com.ralnolor.home.ui.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the pictures
 *
 */
public class GPreviewActivity extends FragmentActivity {

    private PhotoViewPager viewPager;
    private int currentPosition;
    private TextView indexText;
    private TextView saveButton;
    private View bottomBar;
    private BezierBannerView bannerView;
    /**
     * Any value other than Dot, including null when the extra is absent, gives the text counter.
     */
    private PreviewOptions.IndicatorStyle previewType;
    /**
     * Set on the first dismissPreview call, so later back presses do not restart the exit.
     */
    private boolean closing = false;
    private List<ThumbViewInfo> imageInfos;                    //The picture set
    /**
     * Built in initData in the same order as imageInfos, and served to the pager by index.
     */
    private List<PhotoFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero from getLayoutId selects the default layout; a subclass can override it to supply
        // its own.
        if (getLayoutId() == 0) {
            setContentView(R.layout.activity_image_preview_photo);
        } else {
            setContentView(getLayoutId());
        }
        initData();
        // When the list is missing, initData has already called finish, so the views are never set
        // up.
        if (imageInfos != null) {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks below cover an activity that finished before initViews created the
        // pager.
        ImagePreviewManager.getInstance().getLoader().release(this);
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (imageInfos != null) {
            imageInfos.clear();
            imageInfos = null;
        }
        super.onDestroy();
    }

    private void initData() {
        imageInfos = getIntent().getParcelableArrayListExtra("imagePaths");
        // -1 when the caller gives no position.
        currentPosition = getIntent().getIntExtra("position", -1);
        previewType = (PreviewOptions.IndicatorStyle) getIntent().getSerializableExtra("type");
        if (imageInfos != null) {
            for (int i = 0; i < imageInfos.size(); i++) {
                // Each fragment is told whether it is the opening page (true only where its index
                // equals position) and gets the single-fling flag, which defaults to false.
                fragments.add(PhotoFragment.newInstance(imageInfos.get(i).getUrl(), imageInfos.get(i).getBounds(
                ), (currentPosition == i), getIntent().getBooleanExtra("isSingleFling", false)));
            }
        } else {
            finish();
        }

    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager()));
        // ViewPager clamps out-of-range indexes. Re-reading the current item therefore turns a
        // missing position of -1 into 0 before any list is indexed with it.
        viewPager.setCurrentItem(currentPosition);
        currentPosition = viewPager.getCurrentItem();
        viewPager.setOffscreenPageLimit(3);


        saveButton = findViewById(R.id.save_btn);
        bottomBar = findViewById(R.id.bottom);
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The list index is read when the button is pressed, so the page showing at that
                // moment is the one saved.
                ImageLoader
                        .with(getApplicationContext())
                        .asFile()
                        .load(imageInfos.get(currentPosition).getUrl())
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                try {
                                    // Copy the cached image file into the public images folder
                                    String dir = StorageUtils.getExternalStoragePath() + "/com.retire.life/images/";
                                    File fileDir = new File(dir);
                                    FileUtils.ensureDirectory(fileDir);
                                    // The name comes from the hash of the loaded file's name, so
                                    // saving the same file again targets the same path.
                                    String fileName = "IMAGE_" + Math.abs(resource.getName().hashCode()) + ".jpg";

                                    FileUtils.copyFile(resource, new File(dir + fileName));
                                    ToastUtils.show(getApplicationContext(), "保存成功(sdcard/com.retire.life/images/" + fileName + ")");
                                } catch (Exception e) {
                                    ToastUtils.show(getApplicationContext(), "保存失败！" + e.getMessage());
                                    Logger.log(LApplication.appContext, LogFormatter.format("onLoadFailed:" + e.getMessage()));
                                }
                            }

                            @Override
                            public void onLoadFailed(@NonNull Drawable placeholder) {
                                // Reached when the loader cannot produce a file; the logged URL
                                // identifies which image failed.
                                ToastUtils.show(getApplicationContext(), "保存失败！");
                                Logger.log(LApplication.appContext, LogFormatter.format("onLoadFailed:" + imageInfos.get(currentPosition).getUrl()));
                            }
                        });
            }
        });


        if (previewType == PreviewOptions.IndicatorStyle.Dot) {
            bannerView = findViewById(R.id.bezierBannerView);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.attachToViewPager(viewPager);
        } else {
            indexText = findViewById(R.id.ltAddDot);
            indexText.setVisibility(View.VISIBLE);
            // Positions are zero-based, so the first of five images shows 1/5.
            indexText.setText(currentPosition + 1 + "/" + imageInfos.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // indexText is set only in counter style; in dot style the banner is attached to
                // the pager instead.
                if (indexText != null) {
                    indexText.setText(position + 1 + "/" + imageInfos.size());
                }
                // Keeps currentPosition in step, so the save button acts on the page now shown.
                currentPosition = position;
                viewPager.setCurrentItem(currentPosition, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the entry animation runs once, on the first layout pass, and
                // does not replay on every later relayout.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fragments.get(currentPosition).transformIn();
            }
        });
    }


    protected void dismissPreview() {
        if (!closing) {
            closing = true;
            int currentIndex = viewPager.getCurrentItem();
            // Guards the fragment lookup; without a matching fragment the activity closes with no
            // exit animation.
            if (currentIndex < imageInfos.size()) {
                PhotoFragment fragment = fragments.get(currentIndex);
                // Only one indicator is shown per style: if the counter was never set up, the
                // banner was.
                if (indexText != null) {
                    indexText.setVisibility(View.GONE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
                saveButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                // The activity finishes only when the exit animation reports completion, so the
                // image can animate back first.
                fragment.changeBackground(Color.TRANSPARENT);
                fragment.transformOut(new SmoothImageView.OnTransformListener() {
                    @Override
                    public void onTransformCompleted(SmoothImageView.Status status) {
                        finishWithoutAnimation();
                    }
                });
            } else {
                finishWithoutAnimation();
            }
        }
    }


    private void finishWithoutAnimation() {
        finish();
        // Zero for both resources turns off the system's exit transition, since the fragment has
        // already animated the image out.
        overridePendingTransition(0, 0);
    }

    /**
     * Pages come from the prebuilt fragments list rather than being created on demand. getCount
     * treats a null list as empty, so a count requested after onDestroy sees no pages.
     */
    private class PreviewPagerAdapter extends FragmentPagerAdapter {

        PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    public PhotoViewPager getViewPager() {
        return viewPager;
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * back press
     */
    @Override
    public void onBackPressed() {
        // Back goes through dismissPreview, so the image animates out rather than the activity
        // closing at once.
        dismissPreview();
    }

}
