/*
 * Shows a list of image paths full-screen in a swipeable pager, with a page counter, a reload
 * button, a quarter-turn rotate button and a timed slideshow. The path list arrives as a sticky
 * EventBus event: onEvent stores it and queues message 0, and the handler then builds the pager on
 * the main thread at the index passed in the intent. Taps on a page show or hide the top and
 * bottom bars through a touch callback and message 2. The slideshow runs AutoPlayTask on a
 * scheduled executor, which advances currentIndex and lets message 1 move the pager. Pages are
 * tagged with their path so the buttons can find the view on screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cy.privatespace.view.HackyViewPager;
import com.cy.privatespace.view.TPhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.device.AppUtils;
import app.device.BitmapUtil;
import app.device.LogUtil;
import app.device.StoragePaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import state.AppState;

/**
 * 图片墙：浏览图片，可旋转、重新加载和幻灯片播放
 */
public class PhotoWallAcitvity extends RootActivity {
    private static final String TAG = "PhotoWallAcitvity";
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Height given to every page view; onCreate sets it from the screen width.
     */
    private int viewHeight;
    private HackyViewPager viewPager;
    private RelativeLayout topBar;
    private TextView pageIndicator;
    private LinearLayout bottomBar;
    /**
     * Replaced by the list from the EventBus event. Until then the pager has no adapter and shows
     * no pages.
     */
    private List<String> imagePaths = new ArrayList<>();
    private Bundle extras;
    private PhotoWallAdapter pagerAdapter;
    private ImageView reloadButton;// 重新加载图片
    private ImageView playButton;// 播放
    private ImageView rotateButton;// 旋转
    /**
     * Created on a play press when null, and set back to null after each shutdown, because a
     * shut-down executor accepts no new tasks.
     */
    private ScheduledExecutorService slideshowExecutor;
    private boolean layerVisible = false; // 默认不显示标题层、工具栏
    private boolean playPaused = true;// 初始状态为暂停
    private int currentIndex = 0; // 当前查看的图片索引
    private int rotation = 0; // 旋转次数，每次90度

    // 初始化图片显示选项
    public void initImageOptions() {
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving memory for
        // full-screen images. Loaded images are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Flags the wall as open; PhotoPackageActivity clears photoWallActive in its onCreate.
        AppState.photoWallActive = true;
        AppState.activePage = 1;
    }

    public void updateScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The size is stored in static StoragePaths fields where other code can read it.
        StoragePaths.screenWidth = dm.widthPixels;
        StoragePaths.screenHeight = dm.heightPixels;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Bound to the main thread the activity is created on, so AutoPlayTask, which runs on the
        // executor thread, moves the pager only by sending message 1.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://显示图片列表预处理
                    //页面指示器
                    pageIndicator.setText((currentIndex + 1) + "/"
                            + imagePaths.size());
                    // A fresh adapter is created for each delivered list, and the pager jumps to
                    // the index read from the intent in onCreate.
                    pagerAdapter = new PhotoWallAdapter();
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(currentIndex);
                    break;
                case 1:// 轮播图片
                    // AutoPlayTask has already advanced currentIndex. With 3 paths, ticks move to
                    // 1 and then 2; at 2 the check 2 + 1 >= 3 shuts the executor down and restores
                    // the play icon.
                    viewPager.setCurrentItem(currentIndex);
                    try {
                        if (currentIndex + 1 >= imagePaths.size()) {
                            // Clamping keeps currentIndex a valid index if a tick pushed it past
                            // the end.
                            currentIndex = imagePaths.size() - 1;
                            slideshowExecutor.shutdown();// 关闭了池中的所有线程
                            slideshowExecutor = null;
                            playButton.setImageResource(R.drawable.ic_slideshow);
                            playPaused = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:// 显示和隐藏 标题和工具栏
                    showLayer(layerVisible);
                    break;
            }
        }

        ;
    };
    private TPhotoView.TouchCallback touchCallback = new TPhotoView.TouchCallback() {
        @Override
        public void onTouch(boolean isIntercept) {
            // isIntercept decides whether the bars show; the view change is queued as message 2 so
            // it runs on the main thread.
            LogUtil.logInfo(TAG, "callback showLayer() show" + isIntercept);
            layerVisible = isIntercept;
            handler.sendEmptyMessage(2);
        }
    };

    public void initViews() {
        // 返回
        findViewById(R.id.ImageWallBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topBar = (RelativeLayout) findViewById(R.id.layer_top);
        // 页面指示器
        pageIndicator = (TextView) findViewById(R.id.pageIndicator);
        bottomBar = (LinearLayout) findViewById(R.id.layer_bottom);
        viewPager = (HackyViewPager) findViewById(R.id.phoneWallViewPager);
        reloadButton = (ImageView) findViewById(R.id.btn_reload);
        playButton = (ImageView) findViewById(R.id.btn_playback);
        rotateButton = (ImageView) findViewById(R.id.btn_rotate);

        PhotoWallClickListener clickListener = new PhotoWallClickListener();
        reloadButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        rotateButton.setOnClickListener(clickListener);
        //页面监听器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // 更新页面指示器
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The counter is 1-based: position 0 of 5 paths shows 1/5.
                pageIndicator.setText((currentIndex + 1) + "/"
                        + imagePaths.size());
            }

        });
    }

    public void showLayer(boolean layerVisible) {
        LogUtil.logInfo(TAG, "showLayer(boolean show)=" + layerVisible);
        // Both bars always change together.
        if (layerVisible) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private class AutoPlayTask implements Runnable { // 后台播放线程， 每3秒切换一张显示图片
        @Override
        public void run() {
            // Runs on the executor thread; it only advances the index and leaves the pager change
            // to message 1 on the main thread.
            currentIndex++;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logDebug(TAG, "onConfigurationChanged");
        // Only logs the change; neither orientation case alters any state.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
        }
    }

    private class PhotoWallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String path;
            switch (v.getId()) {
                case R.id.btn_reload:
                    // The view is found by the path tag set in instantiateItem, and the image is
                    // decoded again from that path to replace the shown bitmap.
                    path = imagePaths.get(currentIndex);
                    // 根据此路径，显示被修改后的图片
                    TPhotoView iv1 = (TPhotoView) viewPager.findViewWithTag(path);
                    Bitmap new_bmp = BitmapUtil.decodeBitmapForSize(path, 1);
                    iv1.setImageBitmap(new_bmp);
                    break;
                case R.id.btn_playback: // 幻灯片播放
                    // A stop shuts down and nulls the old executor, so a fresh one is built for
                    // the next play.
                    if (slideshowExecutor == null) {
                        slideshowExecutor = Executors
                                .newSingleThreadScheduledExecutor();
                    }
                    // On the last image there is nothing to advance to, so a toast is shown and no
                    // task is scheduled.
                    if (currentIndex + 1 == imagePaths.size()) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.play),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (playPaused == true) {
                        // The first tick comes 1 second after the press and then every 3 seconds,
                        // each moving one page forward.
                        slideshowExecutor.scheduleAtFixedRate(
                                new AutoPlayTask(), 1, 3, TimeUnit.SECONDS);
                        playButton.setImageResource(R.drawable.ic_pause);
                        playPaused = false;
                    } else {
                        // Pressing again while playing stops the schedule, and currentIndex stays
                        // where the slideshow left it.
                        slideshowExecutor.shutdown();// 关闭了池中的所有线程
                        slideshowExecutor = null;
                        playButton.setImageResource(R.drawable.ic_slideshow);
                        playPaused = true;
                    }
                    break;
                case R.id.btn_rotate:
                    // Reaching 4 wraps to 0, so the count stays within 0 to 3.
                    rotation = (rotation + 1 < 4) ? (rotation + 1) : 0;
                    // 每次按 90 度旋转当前显示的图片
                    Bitmap bmp;
                    path = imagePaths.get(currentIndex);
                    // If the image has not loaded yet, getDrawable is null and the press changes
                    // only the counter.
                    TPhotoView iv2 = (TPhotoView) viewPager.findViewWithTag(path);
                    // Rotates the bitmap currently on screen, which already carries earlier
                    // rotation, so each press adds one further quarter turn.
                    if (iv2.getDrawable() != null) {
                        bmp = ((BitmapDrawable) (iv2.getDrawable())).getBitmap();
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        // createBitmap with the matrix yields a new bitmap with width and height
                        // swapped, e.g. 800x600 becomes 600x800; filter true smooths the result.
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                                bmp.getHeight(), matrix, true);
                        iv2.setImageBitmap(bmp);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    ;

    /**
     * 初始化并显示
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page height is taken from the screen width before any page exists.
        viewHeight = AppUtils.getScreenWidth(this);
        // Registering may deliver the sticky path list at once. onEvent only queues message 0, so
        // the views from initViews and currentIndex from the intent are ready when the handler
        // builds the pager after onCreate returns.
        EventBus.getDefault().register(this);
        LogUtil.logDebug(TAG, "从加密图片列表进入到图片墙");
        updateScreenSize();// 更新屏幕尺寸信息
        initImageOptions();
        extras = getIntent().getExtras(); // 接收传递过来的图片下标
        // The intent must carry extras; getInt gives 0 when the index key is missing.
        currentIndex = extras.getInt("index");
        imageLoader = ImageLoader.getInstance();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (slideshowExecutor != null) {
            // shutdownNow stops pending ticks, and clearing the handler queue keeps already queued
            // messages from touching views after destruction.
            slideshowExecutor.shutdownNow();
            slideshowExecutor = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<String> mes) {
        // The subscription is sticky, so a list posted before this screen registered is still
        // received, on the main thread.
        imagePaths = mes;
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so the flag points at this page after returning from another
        // screen.
        AppState.activePage = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_wall_activity;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    public class PhotoWallAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only TPhotoView pages are created here, so the cast to ImageView holds.
            ImageView view = (ImageView) object;
            if (view != null) {
                container.removeView(view);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TPhotoView imageView = new TPhotoView(container.getContext());
            // Each page fills the width and uses viewHeight as its height.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
            imageLoader.displayImage(
                    "file://" + imagePaths.get(position), imageView, displayOptions);
            imageView.setTouchCallBack(touchCallback); //用来设置 showLayer(boolean show) 显示 和 隐藏 标题栏
            // Tagged with its path so the reload and rotate buttons can find this page with
            // findViewWithTag. Two equal paths would share a tag, and whichever view is found
            // first is used.
            imageView.setTag(imagePaths.get(position));
            return imageView;
        }
    }
}
