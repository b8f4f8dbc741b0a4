/*
 * Full-screen pager that shows a list of image files with a "current/total" counter. initData
 * connects an ImagePresenter to this activity through a PictureHost that exposes the intent and
 * context and takes files in previewFiles, which builds the FilePictureViewPageAdapter. Page
 * changes are passed back to the presenter with setPosition, keeping it in step with the counter.
 * The static start method packs the image list and the start position into the intent.
 */
package com.rentalio.loadingview.photoselect;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentalio.loadingView.R;
import com.rentalio.loadingview.customview.ViewPagerFixed;
import com.elrebex.commonutils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePictureLookActivity extends BaseActivity {

    private ViewPagerFixed viewPager;

    private FilePictureViewPageAdapter adapter;

    private ImagePresenter presenter;

    private TextView hintView;

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        viewPager = findViewById(R.id.viewPager);
        hintView = findViewById(R.id.hint);
    }

    @Override
    public void initData() {
        // Created here rather than in initView because BaseActivity calls initData last, after
        // viewPager and hintView have been found.
        presenter = new ImagePresenter(new PictureHost() {
            @Override
            public Intent getIntent() {
                return FilePictureLookActivity.this.getIntent();
            }

            @Override
            public void previewFiles(List<File> images, final int position) {
                // The adapter is built only on the first non-empty delivery; later calls, and null
                // or empty lists, leave the pager unchanged.
                if (adapter == null && images != null && images.size() != 0) {
                    adapter = new FilePictureViewPageAdapter(
                            FilePictureLookActivity.this, images);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(position);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                           // Keeps the presenter's position in sync; the counter uses the
                           // presenter's list, so page index 2 of 5 shows 3/5.
                           presenter.setPosition(position);
                            hintView.setText( (position + 1) + "/" + presenter.getImages().size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Set directly because the listener was added after setCurrentItem and never
                    // reported the starting page; position 0 of 3 shows 1/3.
                    hintView.setText( (position + 1) + "/" + images.size());
                }

            }

            @Override
            public Context getContext() {
                return FilePictureLookActivity.this;
            }
        });
        presenter.start();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_file_picture_look;
    }

    public void onImageClick() {
        // Shows a toast, then leaves the response to the tap to the presenter.
        ToastUtils.showMessage("点击了");
        presenter.handleClick();
    }

    @Override
    public void initWindow() {
        // Both calls must happen before setContentView, which BaseActivity.onCreate ensures by
        // calling initWindow first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * The "images" and "position" extras carry the path list and the start index; NEW_TASK lets a
     * non-activity context start this screen.
     */
    public static void start(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, FilePictureLookActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
