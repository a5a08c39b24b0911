/*
 * Renders a three-level expandable list of check results. Level-0 rows carry a CheckInfo, level-1
 * rows carry one Items result with a swipe menu, and level-2 rows show that result's details:
 * project definition, text, audio clips, photos and feedback. convert switches on getItemType and
 * binds each row through the layout the constructor registered for that type. Apart from
 * collapsing rows and toggling the doubt text, clicks are passed on to the host's listeners with
 * the current adapter position and the row's model. Listeners are read when a click happens, but
 * the PicturesLayout callback is attached only while a row binds, so setCallback must run before
 * binding.
 */
package com.zenbetia.xinao.menu.empower;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.empower.CheckInfo;
import com.zenbetia.xinao.network.response.empower.FeedBack;
import com.zenbetia.xinao.network.response.empower.Items;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;
import com.zenbetia.xinao.ui.widget.picture.PicturesLayout;
import com.zenbetia.xinao.ui.widget.picture.RecordingLayout;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.DensityUtils;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.RegexUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * Data items must be EmpowerItemLv1, EmpowerItemLv2 or EmpowerItemLv3, because convert casts each
 * one by its item type.
 */
public class EmpowerExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These type values are what the item classes return from getItemType, and the constructor
     * maps each one to its layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * Receives every plain click (create, expand, update, delete, status, put away), so
     * implementations tell the cases apart by the clicked view and the model's class.
     */
    private OnAdapterItemListener itemListener;
    private PicturesLayout.Callback callback;
    private ItemExpandListener itemExpandListener;
    private RecordPlayerListener recordPlayerListener;

    /**
     * Each type registered here needs a layout with the view ids that the matching convert branch
     * looks up.
     */
    public EmpowerExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_empower_details_list_lv1);
        addItemType(TYPE_LEVEL_1, R.layout.item_empower_details_list_lv2);
        addItemType(TYPE_LEVEL_2, R.layout.item_empower_details_list_lv3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A type with no case, or a type registered without a branch, binds nothing and leaves the
        // recycled view as it was.
        switch (item.getItemType()) {
            default:
                break;

            case TYPE_LEVEL_0:
                EmpowerItemLv1 lv1 = (EmpowerItemLv1) item;
                if (lv1 != null) {
                    CheckInfo checkInfo = lv1.getCheckInfo();
                    if (checkInfo != null) {
                        helper.setText(R.id.tv_item_lv1_title, RegexUtils.string(checkInfo.getJcname()));
                        // The badge shows the number of Items under this check, for example "3"
                        // for three results, and is hidden when the list is null or empty.
                        boolean isPointShow = checkInfo.getItems() != null && checkInfo.getItems().size() > 0;
                        helper.setVisible(R.id.tv_point, isPointShow);
                        if (isPointShow) {
                            helper.setText(R.id.tv_point, checkInfo.getItems().size() + "");
                            // A true isPointVisibility on the row selects the red badge
                            // background, otherwise the plain one.
                            helper.setBackgroundRes(R.id.tv_point, lv1.isPointVisibility() ? R.drawable.icon_rectangle_red : R.drawable.icon_rectangle);
                        }
                    }

                    TextView tvCreate = helper.getView(R.id.tv_item_lv1_create);
                    // setViewVisibility inverts its flag, so a true state here hides and disables
                    // the create button; otherwise the dimension decides.
                    if (lv1.isState()) {
                        setViewVisibility(tvCreate, true);
                    } else {
                        // A null CheckInfo or dimension is mapped to "" so the switch cannot
                        // throw; with dimension "1" the button hides once the row has sub-items,
                        // "2" always shows it, and any other value leaves the button as the
                        // recycled view had it.
                        switch (checkInfo == null || checkInfo.getJcdimension() == null ? "" : checkInfo.getJcdimension()) {
                            case "1":
                                setViewVisibility(tvCreate, lv1.getSubItems() != null && lv1.getSubItems().size() > 0);
                                break;

                            case "2":
                                setViewVisibility(tvCreate, false);
                                break;
                        }
                    }

                    ImageView ivDoubt = helper.getView(R.id.iv_item_empower_doubt_lv1);
                    TextView tvDoubt = helper.getView(R.id.tv_item_lv1_doubt);
                    // The doubt text and its toggle icon are active only when jcoper has text;
                    // otherwise the text is hidden and the icon's listener is cleared so a
                    // recycled row cannot fire an old handler.
                    if (checkInfo != null && !TextUtils.isEmpty(checkInfo.getJcoper())) {
                        tvDoubt.setText(checkInfo.getJcoper());
                        tvDoubt.setVisibility(checkInfo.isDoubtOpen() ? View.VISIBLE : View.GONE);
                        ivDoubt.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // Acts as an accordion: the tapped row's doubt text flips and
                                // every other level-0 row is closed, so at most one is open, and
                                // then the whole list is rebound to show the new states.
                                if (mData.get(helper.getAdapterPosition()) instanceof EmpowerItemLv1) {
                                    for (int i = 0; i < mData.size(); i++) {
                                        if (i == helper.getAdapterPosition()) {
                                            //点击项取反显示
                                            checkInfo.setDoubtOpen(!checkInfo.isDoubtOpen());
                                            lv1.setCheckInfo(checkInfo);
                                        } else if (mData.get(i) instanceof EmpowerItemLv1) {
                                            ((EmpowerItemLv1) mData.get(i)).getCheckInfo().setDoubtOpen(false);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        tvDoubt.setVisibility(View.GONE);
                        ivDoubt.setOnClickListener(null);
                    }

                    ConstraintLayout clLv1 = helper.getView(R.id.cl_item_lv1);

                    tvCreate.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The create click passes the CheckInfo rather than the row item, so
                            // the listener receives a CheckInfo here.
                            if (itemListener != null) itemListener.onItemClickListener(v, helper.getAdapterPosition(), checkInfo);
                        }
                    });

                    clLv1.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The adapter only collapses rows itself; when the row is closed it
                            // just reports the tap with its position and item view, and any
                            // expanding is left to the listeners.
                            if (lv1.isExpanded()) {
                                collapse(helper.getAdapterPosition());
                            } else {
                                if (itemListener != null) itemListener.onItemClickListener(v, helper.getAdapterPosition(), lv1);
                                if (itemExpandListener != null) itemExpandListener.onItemExpand(helper.getAdapterPosition(), lv1, helper.itemView);
                            }
                        }
                    });
                }
                break;
            case TYPE_LEVEL_1:
                EmpowerItemLv2 lv2 = (EmpowerItemLv2) item;
                if (lv2 != null) {
                    Items items = lv2.getItems();
                    if (items != null) {
                        // Falls back to a fixed title when the result has no project name; with a
                        // null Items the title keeps whatever the recycled view held.
                        helper.setText(R.id.tv_item_lv2_title, !TextUtils.isEmpty(items.getProname()) ? items.getProname() : "赋能结果");
                    }

                    SwipeMenuLayout smlMenu = helper.getView(R.id.swipeMenuLayout);
                    // The update and delete actions can only be swiped out when the row's state
                    // flag is set.
                    smlMenu.setSwipeEnable(lv2.isState());

                    TextView tvUnfold = helper.getView(R.id.tv_item_lv2_unfold_put_away);
                    TextView tvStatus = helper.getView(R.id.tv_item_lv2_status);
                    ImageView ivPonit = helper.getView(R.id.iv_item_lv2_point);
                    // A missing Items, an empty checkinfostate or the value "1" counts as the blue
                    // (passed) case, and the same flag picks the point icon below.
                    boolean isBule = items == null || TextUtils.isEmpty(items.getCheckinfostate()) || items.getCheckinfostate().equals("1");
                    LogUtils.e(TAG, "isBule:" + isBule + "-isFeek():" + (items != null && items.isFeek()));
                    // When items is null isBule is already true, so the short-circuit keeps
                    // items.isFeek() from running on null; blue rows and rows without feedback get
                    // a read-only label, blue or red.
                    if (isBule || !items.isFeek()) {
                        tvStatus.setText(items != null && !TextUtils.isEmpty(items.getCheckinfo()) ? items.getCheckinfo() : "合格");
                        tvStatus.setTextColor(Color.WHITE);
                        tvStatus.setBackgroundResource(isBule ? R.drawable.color_blue_qualified : R.drawable.color_red_refuse);
                    } else {
                        // Only a failed result with fkstate "0" turns the label into a clickable
                        // feedback button; for example checkinfostate "2", isFeek true and fkstate
                        // "0" gives the stroked feedback button, while fkstate "1" gives a
                        // disabled red label with the result text.
                        if (!TextUtils.isEmpty(items.getFkstate()) && items.getFkstate().equals("0")) {
                            tvStatus.setText("反馈");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.yiqueren));
                            tvStatus.setBackgroundResource(R.drawable.color_blue_stroke_1px);
                            tvStatus.setEnabled(true);
                            tvStatus.setClickable(true);
                        } else {
                            tvStatus.setEnabled(false);
                            tvStatus.setClickable(false);
                            tvStatus.setTextColor(Color.WHITE);
                            tvStatus.setBackgroundResource(R.drawable.color_red_refuse);
                            tvStatus.setText(!TextUtils.isEmpty(items.getCheckinfo()) ? items.getCheckinfo() : "合格");
                        }
                    }
                    ivPonit.setImageResource(isBule ? R.drawable.icon_empower_point : R.drawable.icon_empower_point_red);
                    // The unfold hint is shown only while the row is collapsed.
                    tvUnfold.setVisibility(lv2.isExpanded() ? View.GONE : View.VISIBLE);

                    Button btnUpdate = helper.getView(R.id.btn_update);
                    Button btnDelete = helper.getView(R.id.btn_delete);

                    // Update, delete and status all send the same lv2 object, so listeners have to
                    // tell them apart by the view's id.
                    btnUpdate.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (itemListener != null) itemListener.onItemClickListener(v, helper.getAdapterPosition(), lv2);
                        }
                    });
                    btnDelete.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (itemListener != null) itemListener.onItemClickListener(v, helper.getAdapterPosition(), lv2);
                        }
                    });

                    tvStatus.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (itemListener != null) itemListener.onItemClickListener(v, helper.getAdapterPosition(), lv2);
                        }
                    });

                    ConstraintLayout clLv2 = helper.getView(R.id.cl_item_lv2);
                    clLv2.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (lv2.isExpanded()) {
                                // Same collapse-or-report rule as level 0: an expanded row
                                // collapses, a collapsed one is only reported to the listeners.
                                collapse(helper.getAdapterPosition());
                            } else {
                                if (itemListener != null) itemListener.onItemClickListener(v, helper.getAdapterPosition(), lv2);
                                if (itemExpandListener != null) itemExpandListener.onItemExpand(helper.getAdapterPosition(),  lv2, helper.itemView);
                            }
                        }
                    });
                }
                break;

            case TYPE_LEVEL_2:
                EmpowerItemLv3 lv3 = (EmpowerItemLv3) item;
                if (lv3 != null) {
                    Items items = lv3.getItems();

                    PicturesLayout pDefinition = helper.getView(R.id.pl_item_project_definition);
                    PicturesLayout pFeedBack = helper.getView(R.id.pl_item_feedback);
                    if (items != null) {
                        // The project-definition line is hidden when procode is empty; otherwise
                        // it is a fixed label, three backspace characters and the code.
                        boolean isProcodeEmpty = TextUtils.isEmpty(items.getProcode());
                        helper.setVisible(R.id.tv_item_lv3_project_definition, !isProcodeEmpty);
                        if (!isProcodeEmpty) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("项目定义");
                            stringBuffer.append("\b\b\b");
                            stringBuffer.append(RegexUtils.string(items.getProcode()));
                            helper.setText(R.id.tv_item_lv3_project_definition, stringBuffer.toString());
                        }
                        helper.setText(R.id.tv_item_lv3_voice_content, RegexUtils.string(items.getInfo()));

                        LinearLayout llAudios = helper.getView(R.id.ll_item_lv3_instruction_manual);
                        // The holder is reused, so the audio rows from the last binding are
                        // cleared before new ones are added; without this they would pile up.
                        llAudios.removeAllViews();
                        if (items.getAudios() != null && items.getAudios().size() > 0) {
                            for (int i = 0; i < items.getAudios().size(); i++) {
                                RecordingLayout record = new RecordingLayout(llAudios.getContext());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Every clip after the first gets an 8dp top gap, converted to
                                // pixels for this context.
                                if (i != 0) params.topMargin = DensityUtils.dip2px(mContext, 8);

                                // The length is parsed as a long; a value that is not a number, or
                                // a failure in the conversion, is logged and the clip is shown
                                // without a time.
                                try {
                                    if (!TextUtils.isEmpty(items.getAudios().get(i).getLength())) {
                                        record.setTime(DateUtil.getTimes(Long.parseLong(items.getAudios().get(i).getLength())));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(TAG, e.getMessage());
                                }

                                record.setRecordingIcon(items.getAudios().get(i).isPlayer());
                                // An effectively final copy of the loop index, so the click
                                // handler reports which clip was tapped.
                                int position = i;
                                record.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    protected void onNoDoubleClick(View v) {
                                        if (recordPlayerListener != null) {
                                            // Passes the clip index, the row's current adapter
                                            // position and the level-2 item, so the player can
                                            // find the clip and rebind its icon.
                                            recordPlayerListener.onRecordPlayer(position, helper.getAdapterPosition(), lv3);
                                        }
                                    }
                                });
                                record.setLayoutParams(params);
                                llAudios.addView(record);
                            }
                        }

                        // Photos are set with the flag false in both picture layouts; the preview
                        // callback is attached only if the host has set one.
                        pDefinition.set(items.getPhotos(), false);
                        if (callback != null) pDefinition.setCallback(callback);
                        FeedBack feedBack = items.getFeedback();
                        // When feedback is null these views keep their recycled state; when it
                        // exists, a blank feedbackid hides the divider, title, label and content
                        // together.
                        if (feedBack != null) {
                            View viewContent = helper.getView(R.id.view_item_lv3_voice_content);
                            TextView tvFeedback = helper.getView(R.id.tv_item_lv3_feedback);
                            TextView tvTxt = helper.getView(R.id.tv_item_lv3_feedback_txt);
                            TextView tvContent = helper.getView(R.id.tv_item_lv3_feedback_content);
                            boolean isEmpty = TextUtils.isEmpty(feedBack.getFeedbackid());
                            viewContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                            tvFeedback.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                            tvTxt.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                            tvContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                            helper.setText(R.id.tv_item_lv3_feedback_content, RegexUtils.string(feedBack.getFkinfo()));
                            pFeedBack.set(feedBack.getFeedbackphotos(), false);
                            if (callback != null) pFeedBack.setCallback(callback);
                        }

                        TextView tvPutAway = helper.getView(R.id.tv_item_lv3_put_away);
                        tvPutAway.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The position is read at click time, not at bind time, so it
                                // stays right after rows above it are expanded or collapsed.
                                int pos = helper.getAdapterPosition();
                                if (itemListener != null) {
                                    // Put away passes the Items object, not the level-2 row.
                                    itemListener.onItemClickListener(v, pos, items);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Inverted flag: true makes the view INVISIBLE (still taking up space) and disabled, while
     * false shows and enables it.
     */
    private void setViewVisibility(View tvCreate, boolean isVisibility) {
        tvCreate.setVisibility(isVisibility ? View.INVISIBLE : View.VISIBLE);
        tvCreate.setEnabled(!isVisibility);
    }

    public void setItemListener(OnAdapterItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemExpandListener(ItemExpandListener itemExpandListener) {
        this.itemExpandListener = itemExpandListener;
    }

    public void setRecordPlayerListener(RecordPlayerListener recordPlayerListener) {
        this.recordPlayerListener = recordPlayerListener;
    }

    public void setCallback(PicturesLayout.Callback callback) {
        this.callback = callback;
    }

    /**
     * Tells the host that a collapsed level-0 or level-1 row was tapped, giving its position,
     * model and row view.
     */
    public interface ItemExpandListener {
        void onItemExpand(int pos, Object tag, View itemView);
    }

    /**
     * pos is the clip index within the row's audio list and itemPos is the row's adapter position.
     */
    public interface RecordPlayerListener {
        void onRecordPlayer(int pos, int itemPos, Object tag);
    }
}
