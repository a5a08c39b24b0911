/* Stand-in for BasePopup 2.x (razerdp; not served by any registry): only the members this app calls. */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Popup whose content the subclass gives in onCreateContentView() (called by the constructor, so
 * findViewById works right after super(context)). It is shown over the whole window on a dimmed
 * mask: centred, or next to an anchor view as setPopupGravity says. A tap on the mask closes it
 * unless setOutSideDismiss(false).
 */
public abstract class BasePopupWindow {

    /** How the popup gravity is read when an anchor is given. */
    public enum GravityMode {
        /** The gravity says on which side of the anchor the popup goes (BOTTOM = below it). */
        RELATIVE_TO_ANCHOR
    }

    private static final int MASK_COLOR = Color.argb(0x66, 0, 0, 0);

    private final Context context;
    private final Mask mask;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable = false;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupGravity = Gravity.NO_GRAVITY;

    public BasePopupWindow(Context context) {
        this.context = context;
        this.mask = new Mask(context);
        this.contentView = onCreateContentView();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        mask.addView(contentView, flp);
        mask.setBackgroundColor(MASK_COLOR);
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
    }

    /** The popup's content; usually createPopupById(R.layout.x). */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Whether a tap outside the content closes the popup. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether the area around the content stays clear (not dimmed); taps there are not passed on. */
    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
        mask.setBackgroundColor(outSideTouchable ? Color.TRANSPARENT : MASK_COLOR);
        return this;
    }

    /** No blur is drawn by this stand-in: the background is only dimmed. */
    public BasePopupWindow setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int popupGravity) {
        this.gravityMode = mode;
        this.popupGravity = popupGravity;
        return this;
    }

    /** Shows the popup centred in the window. */
    public void showPopupWindow() {
        mask.anchor = null;
        show(windowView());
    }

    /** Shows the popup next to anchorView. */
    public void showPopupWindow(View anchorView) {
        mask.anchor = anchorView;
        show(anchorView);
    }

    private void show(View parent) {
        if (parent == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View windowView() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    /** Full-window frame that places the content and takes the taps around it. */
    private final class Mask extends FrameLayout {
        View anchor;
        private final int[] tmp = new int[2];

        Mask(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (contentView == null) {
                return;
            }
            int w = contentView.getMeasuredWidth();
            int h = contentView.getMeasuredHeight();
            int width = right - left;
            int height = bottom - top;
            int x = (width - w) / 2;
            int y = (height - h) / 2;
            if (anchor != null && gravityMode == GravityMode.RELATIVE_TO_ANCHOR) {
                getLocationOnScreen(tmp);
                int ox = tmp[0];
                int oy = tmp[1];
                anchor.getLocationOnScreen(tmp);
                int aLeft = tmp[0] - ox;
                int aTop = tmp[1] - oy;
                int aRight = aLeft + anchor.getWidth();
                int aBottom = aTop + anchor.getHeight();
                int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
                int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    y = aTop - h;
                } else if (vertical == Gravity.CENTER_VERTICAL) {
                    y = aTop + (anchor.getHeight() - h) / 2;
                } else {
                    y = aBottom;
                }
                if (horizontal == Gravity.LEFT) {
                    x = aLeft - w;
                } else if (horizontal == Gravity.RIGHT) {
                    x = aRight;
                } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                    x = aLeft + (anchor.getWidth() - w) / 2;
                } else {
                    x = aLeft;
                }
                x = Math.max(0, Math.min(x, width - w));
                y = Math.max(0, Math.min(y, height - h));
            }
            contentView.layout(x, y, x + w, y + h);
        }

        private boolean downOutside;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean outside = contentView == null || x < contentView.getLeft() || x >= contentView.getRight()
                    || y < contentView.getTop() || y >= contentView.getBottom();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downOutside = outside;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downOutside && outside && outSideDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
