/* Stand-in for ZoomPreviewPicture (com.previewlibrary; not served by any registry): only the members this app calls. */
package com.previewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

/**
 * Full-screen preview: the pictures side by side in a pager on black, each loaded through the
 * loader given to ZoomMediaLoader, zoomable by pinch or double tap; "n/total" at the top; a
 * single tap closes it. (Needs a manifest entry.)
 */
public class GPreviewActivity extends FragmentActivity {

    private ArrayList<IThumbViewInfo> infos;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infos = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        if (position < 0 || position >= infos.size()) {
            position = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        indicator.setPadding(0, pad, 0, 0);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return PhotoFragment.newInstance(infos.get(i));
            }

            @Override
            public int getCount() {
                return infos.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndicator(i);
            }
        });
        pager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        indicator.setText(infos.size() > 1 ? (position + 1) + "/" + infos.size() : "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            try {
                ZoomMediaLoader.getInstance().getLoader().clearMemory(getApplicationContext());
            } catch (IllegalStateException ignored) {
                // no loader was set: nothing cached
            }
        }
    }

    /** One page: the zoomable picture and a spinner until it has loaded. */
    public static class PhotoFragment extends Fragment {

        private static final String KEY_INFO = "info";

        public PhotoFragment() {
        }

        static PhotoFragment newInstance(IThumbViewInfo info) {
            PhotoFragment f = new PhotoFragment();
            Bundle b = new Bundle();
            b.putParcelable(KEY_INFO, info);
            f.setArguments(b);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context ctx = inflater.getContext();
            FrameLayout root = new FrameLayout(ctx);
            ZoomImageView image = new ZoomImageView(ctx);
            image.setOnSingleTap(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ProgressBar progress = new ProgressBar(ctx);
            root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            IThumbViewInfo info = requireArguments().getParcelable(KEY_INFO);
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    progress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            String url = info == null ? null : info.getUrl();
            if (url == null) {
                progress.setVisibility(View.GONE);
            } else if (url.toLowerCase().endsWith(".gif")) {
                ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, image, target);
            } else {
                ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, image, target);
            }
            return root;
        }

        @Override
        public void onStop() {
            super.onStop();
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
        }
    }

    /** ImageView fitted to the screen that zooms by pinch and double tap and pans while zoomed. */
    private static final class ZoomImageView extends ImageView {
        private static final float MAX_SCALE = 4f;
        private static final float DOUBLE_TAP_SCALE = 2.5f;

        private final Matrix base = new Matrix();
        private final Matrix zoom = new Matrix();
        private final Matrix draw = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private Runnable onSingleTap;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    float current = currentScale();
                    float factor = Math.max(1f / current, Math.min(d.getScaleFactor(), MAX_SCALE / current));
                    zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                    apply();
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (onSingleTap != null) {
                        onSingleTap.run();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (currentScale() > 1.01f) {
                        zoom.reset();
                    } else {
                        zoom.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    }
                    apply();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (currentScale() <= 1.01f) {
                        return false;
                    }
                    zoom.postTranslate(-dx, -dy);
                    apply();
                    return true;
                }
            });
        }

        void setOnSingleTap(Runnable r) {
            this.onSingleTap = r;
        }

        private float currentScale() {
            float[] v = new float[9];
            zoom.getValues(v);
            return v[Matrix.MSCALE_X];
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            zoom.reset();
            fit();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fit();
        }

        /** Base matrix: the whole picture centred in the view. */
        private void fit() {
            Drawable d = getDrawable();
            if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                return;
            }
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            apply();
        }

        /** Combines the matrices, keeping a zoomed picture from leaving the view. */
        private void apply() {
            Drawable d = getDrawable();
            draw.set(base);
            draw.postConcat(zoom);
            if (d != null && d.getIntrinsicWidth() > 0) {
                RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                draw.mapRect(r);
                float dx = 0;
                float dy = 0;
                if (r.width() <= getWidth()) {
                    dx = (getWidth() - r.width()) / 2f - r.left;
                } else if (r.left > 0) {
                    dx = -r.left;
                } else if (r.right < getWidth()) {
                    dx = getWidth() - r.right;
                }
                if (r.height() <= getHeight()) {
                    dy = (getHeight() - r.height()) / 2f - r.top;
                } else if (r.top > 0) {
                    dy = -r.top;
                } else if (r.bottom < getHeight()) {
                    dy = getHeight() - r.bottom;
                }
                zoom.postTranslate(dx, dy);
                draw.postTranslate(dx, dy);
            }
            setImageMatrix(draw);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (currentScale() > 1.01f && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
    }
}
