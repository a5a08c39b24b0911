/*
 * Serializable display model for one card in BaseProListAdapter. It holds a title, tip text, state
 * and deduction flags, an optional action with popup menus, an optional swipe-delete callback, a
 * list of label/value rows, an arbitrary source object and an optional extra View. The adapter
 * reads these fields on every bind to decide visibility and click wiring, so changing a value and
 * rebinding changes the card. The nested ActionItem and Content types describe the action label
 * and the detail rows.
 */
package com.zenbetia.xinao.ui.landcompensate.prolist;

import android.view.View;

import java.io.Serializable;
import java.util.List;

public class ProItem implements Serializable {

    private String proCode;
    private String proName;
    private String extra;
    private String extra2;
    /**
     * The adapter compares this with "6" to decide whether the deduction badge may appear.
     */
    private String state;
    /**
     * The adapter treats "1" as one badge and any other non-empty value as the other. It is
     * checked only when state is "6".
     */
    private String deductedMoney;
    /**
     * When non-null, the card shows this action's name instead of the distance view.
     */
    private ActionItem action;
    /**
     * Its presence alone enables swiping on the card, and the delete button forwards the row
     * position to it.
     */
    private OnSwipeLayoutClickListener onSwipeLayoutClickListener;
    /**
     * Each Content becomes one left/right row in the card's nested list.
     */
    private List<Content> data;
    /**
     * Typed as Object so any source record can travel with the display item. Callers cast it back
     * themselves.
     */
    private Object baseData;
    /**
     * Inserted into the card's extra_view container. The adapter detaches it from any earlier
     * parent before adding it, so one View instance can move between bindings.
     */
    private View extraView;

    /**
     * Defaults to false, which hides the right-hand detail area.
     */
    private boolean needDetailIcon;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeductedMoney() {
        return deductedMoney;
    }

    public void setDeductedMoney(String deductedMoney) {
        this.deductedMoney = deductedMoney;
    }

    public boolean isNeedDetailIcon() {
        return needDetailIcon;
    }

    public void setNeedDetailIcon(boolean needDetailIcon) {
        this.needDetailIcon = needDetailIcon;
    }

    public OnSwipeLayoutClickListener getOnSwipeLayoutClickListener() {
        return onSwipeLayoutClickListener;
    }

    public void setOnSwipeLayoutClickListener(OnSwipeLayoutClickListener onSwipeLayoutClickListener) {
        this.onSwipeLayoutClickListener = onSwipeLayoutClickListener;
    }

    public View getExtraView() {
        return extraView;
    }

    public void setExtraView(View extraView) {
        this.extraView = extraView;
    }

    public Object getBaseData() {
        return baseData;
    }

    public void setBaseData(Object baseData) {
        this.baseData = baseData;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public ActionItem getAction() {
        return action;
    }

    public void setAction(ActionItem action) {
        this.action = action;
    }

    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }

    /**
     * Receives a row position together with an action string.
     */
    public interface OnActionClickListener {
        void onClick(int position, String action);
    }

    public interface OnSwipeLayoutClickListener {
        void onClick(int position);
    }

    /**
     * Describes the action label on a card. A non-empty menus array makes a tap open a PopupArrow
     * built from this item, while null or empty menus route the tap to the adapter's item
     * listener.
     */
    public static class ActionItem implements Serializable {
        private String name;
        private String[] menus;
        private OnActionClickListener listener;
        /**
         * Boxed Integer array kept alongside menus.
         */
        private Integer[] icons;


        public Integer[] getIcons() {
            return icons;
        }

        public void setIcons(Integer[] icons) {
            this.icons = icons;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String[] getMenus() {
            return menus;
        }

        public void setMenus(String[] menus) {
            this.menus = menus;
        }

        public OnActionClickListener getListener() {
            return listener;
        }

        public void setListener(OnActionClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * One detail row: text is bound to the left column and value to the right. CharSequence allows
     * styled spans, not only plain strings.
     */
    public static class Content implements Serializable {

        private CharSequence text;
        private CharSequence value;

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public CharSequence getValue() {
            return value;
        }

        public void setValue(CharSequence value) {
            this.value = value;
        }
    }
}
