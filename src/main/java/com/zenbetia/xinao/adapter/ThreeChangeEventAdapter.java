/*
 * Lists ThreeChangeEvent records of one type (1, 2 or 3) fixed at construction. Each row shows the
 * event's reason and a multi-line description, with a swipe button that deletes the event on the
 * server. On success the event is removed from the list. The type picks the status text, the type
 * label and the delete call. For type 3 it also adds a planned-completion line, colored when
 * overdue, and enables swiping on status 0 or 1 events raised by the current user or with no
 * raiser. A row click is passed to an optional callback with the row position.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.response.model.BServerResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeEventStatusUtil;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import rx.Observable;

public class ThreeChangeEventAdapter extends ArrayListAdapter<ThreeChangeEvent> {


    private boolean isCanInit;

    private LayoutInflater inflater;
    /**
     * Values 1, 2 and 3 have their own branches. Any other value gets an empty status, the
     * "Unknown Type" label and the deleteXCQZ call.
     */
    private int eventType;
    /**
     * Kept as a field because the delete callbacks run after getView returns and need it for
     * toasts.
     */
    private Context context;

    /**
     * Null when built with the two- or three-argument constructors, in which case getView installs
     * no row click listener.
     */
    public OnProjectItemClick onProjectItemClick;

    public ThreeChangeEventAdapter(Activity context, int eventType, boolean isCanInit,
                                   OnProjectItemClick onProjectItemClick) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventType = eventType;
        this.isCanInit = isCanInit;
        this.onProjectItemClick = onProjectItemClick;
    }

    /**
     * Same as the full constructor but leaves onProjectItemClick null.
     */
    public ThreeChangeEventAdapter(Activity context, int eventType, boolean isCanInit) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventType = eventType;
        this.isCanInit = isCanInit;
    }

    /**
     * Leaves isCanInit false and onProjectItemClick null.
     */
    public ThreeChangeEventAdapter(Activity context, int eventType) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventType = eventType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ThreeChangeEvent spotVisaEvent = getList().get(position);

        ViewHolder holder;
        // The holder is given this row's event on every bind. Reuse is allowed only when the id tag
        // matches, so displayDescription always shows this row's event.
        if (convertView == null || !spotVisaEvent.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection_del_arrow, null);
            // The holder is constructed with this event and the adapter's type. The id tag set
            // just after is what lets later binds reuse the row.
            holder = new ViewHolder(convertView, spotVisaEvent, eventType);
            convertView.setTag(holder);
            convertView.setTag(R.id.lv_item_view_tag_key, spotVisaEvent.getId());
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.event = spotVisaEvent;
        }
        holder.displayDescription();
        // Read from the application at bind time. The type 3 delete captures it to send the
        // project id.
        final Project project = HostApplication.getApplication().getCurrentProject();
        // Swiping starts from the event's own isCandel flag. The type 3 block below can only turn
        // it on, never off.
        holder.swipeMenuLayout.setSwipeEnable(spotVisaEvent.isCandel());
        if (eventType == 3) {
            User user = HostApplication.getApplication().getCurrentUser();
            // Status must be non-null. For status "0" or "1", swiping is enabled when the event
            // has no raiser or the raiser's id equals the current user's id. Example: status "1"
            // raised by the current user becomes swipeable even when isCandel is false. A non-null
            // raiser requires a non-null current user.
            if (spotVisaEvent.getStatus().equals("0") || spotVisaEvent.getStatus().equals("1")) {
                if (spotVisaEvent.getRaisedBy() == null) {
                    holder.swipeMenuLayout.setSwipeEnable(true);
                } else {
                    if (user.getId().equals(spotVisaEvent.getRaisedBy().getId())) {
                        holder.swipeMenuLayout.setSwipeEnable(true);
                    }
                }

            }
        }
        // Label and listener are set on every bind, so the listener captures this bind's event and
        // position rather than the ones from the row's last use.
        holder.btnzhiding.setText("删除");
        holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Observable<DServerResponse> observable = null;
                // Type 1 uses deleteSJBG; every other type builds deleteXCQZ with the event id.
                if (eventType == 2) {
                    observable = RetrofitUtil.getInstance()
                            .getService(ApiService.class, Constants.BASEURL)
                            .deleteXCQZ(spotVisaEvent.getId());
                } else if (eventType == 1) {
                    observable = RetrofitUtil.getInstance()
                            .getService(ApiService.class, Constants.BASEURL)
                            .deleteSJBG(spotVisaEvent.getId());
                } else {
                    observable = RetrofitUtil.getInstance()
                            .getService(ApiService.class, Constants.BASEURL)
                            .deleteXCQZ(spotVisaEvent.getId());
                }
                // Type 3 deletes by project id and the event's creation time rather than by event
                // id. It gets a BServerResponse and returns before the generic subscription below.
                if (eventType == 3) {
                    Observable<BServerResponse> problemObservable = RetrofitUtil.getInstance()
                            .getService(ApiService.class, Constants.BASEURL)
                            .deleteProblem(project.getId(), spotVisaEvent.getCreatedOn());
                    ObservableDecorator.decorate(problemObservable).subscribe(new SimpleSubscriber<BServerResponse>() {
                        @Override
                        public void onNext(BServerResponse bServerResponse) {
                            if (bServerResponse.isSuccess()) {
                                ToastUtil.showLong(context, "删除成功");
                                // Removes the entry at the position captured when this row was
                                // bound, then notifies so the list redraws without it.
                                getList().remove(position);
                                notifyDataSetChanged();
                            } else {
                                if (eventType == 3) {
                                    ToastUtil.showLong(context, "删除失败" + bServerResponse.getError());
                                } else {
                                    ToastUtil.showLong(context, "删除失败" + bServerResponse.getError());
                                }
                            }
                        }

                        @Override
                        public void onHandleError(String errorInfo) {
                            // Request-level failures reported by SimpleSubscriber are shown as a
                            // toast; the list is left unchanged.
                            ToastUtil.showLong(context, "请求失败" + errorInfo);
                        }
                    });
                    return;
                }


                ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
                    @Override
                    public void onNext(DServerResponse dServerResponse) {
                        // On success the row is dropped as in the type 3 path. On failure the
                        // server's error is put into the toast.
                        if (dServerResponse.isSuccess()) {
                            ToastUtil.showLong(context, "删除成功");
                            getList().remove(position);
                            notifyDataSetChanged();
                        } else {
                            if (eventType == 3) {
                                ToastUtil.showLong(context, "删除失败" + dServerResponse.getError());
                            } else {
                                ToastUtil.showLong(context, "删除失败" + dServerResponse.getError().getDetails());
                            }
                        }

                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                        ToastUtil.showLong(context, "请求失败" + errorInfo);
                    }
                });
            }
        });
        // The click listener is installed only when a callback was supplied, and reports the bound
        // position.
        if (onProjectItemClick != null) {
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProjectItemClick.onItemClick(position);
                }
            });
        }
        return convertView;
    }

    /**
     * The view holder
     */
    static class ViewHolder {
        /**
         * Bound to one event type at construction. getView sets the event on each bind and keeps
         * the row's id tag in step with it.
         */
        private TextView tvFirst, tvSecond;
        private Button btnzhiding;
        private View view;
        private ThreeChangeEvent event;
        private int eventType;
        private LinearLayout ll_root;
        private SwipeMenuLayout swipeMenuLayout;

        /**
         * Caches the row's views. The view field holds the view found by id fengexian, and
         * swipeMenuLayout is the container whose swipe getView turns on or off.
         */
        public ViewHolder(View view, ThreeChangeEvent event, int eventType) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            this.event = event;
            this.eventType = eventType;
            btnzhiding = view.findViewById(R.id.btnzhiding);
            this.view = view.findViewById(R.id.fengexian);
            ll_root = view.findViewById(R.id.ll_root);

            swipeMenuLayout = view.findViewById(R.id.swipeMenuLayout);
        }

        /**
         * Needs event to be set first. The reason goes into the first text and the built
         * description into the second.
         */
        public void displayDescription() {
            tvFirst.setText(event.getReason());

            tvSecond.setText(getDescription());
        }

        /**
         * Builds four lines: status, type label, raiser's real name and creation time. Type 3 adds
         * a planned-completion line. getRaisedBy must be non-null here. The context is the
         * application, so labels come from its resources.
         */
        private CharSequence getDescription() {
            String desc = "";
            Context context = HostApplication.getApplication();
            String delimeter = context.getString(R.string.title_content_delimeter);

            // 状态
            desc += context.getString(R.string.quality_change_status) + delimeter
                    + getStatus() + "\n";

            //  变更类型
            desc += getStatusTypeName() + delimeter
                    + event.getType() + "\n";

            // 提出人
            desc += context.getString(R.string.raised_by) + delimeter
                    + event.getRaisedBy().getRealName() + "\n";

            // 日期
            desc += context.getString(R.string.raised_on) + delimeter
                    + event.getCreatedOn();
            if (eventType == 3) {
                desc += "\n计划完成日期";
                // Records the length before the delimiter is appended, so the color span in
                // getRedColor starts one character after the delimiter's first character. Example:
                // at length 40, coloring runs from index 41 to the end, covering the date and the
                // overdue marker but not the label.
                int length = desc.length();
                desc += delimeter + DateUtil.getDate(event.getRequiredTime());
                if (event.isOverstate()) {
                    desc += "                   已超期";
                    // Only overdue type 3 events return styled text. All other events return the
                    // plain String.
                    return getRedColor(desc, length);
                }
            }
            return desc;
        }

        private SpannableStringBuilder getRedColor(String str, int length) {

            SpannableStringBuilder style = new SpannableStringBuilder(str);
            int color = Color.parseColor("#FF4444");
            // The span runs from length + 1 to the end of the text. SPAN_EXCLUSIVE_INCLUSIVE also
            // extends the color to any text later inserted at the span's end.
            style.setSpan(new ForegroundColorSpan(color), length + 1, str.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        }

        /**
         * Types 1 and 3 map status codes through ThreeChangeEventStatusUtil, type 2 shows the
         * state name carried by the event, and any other type gives "".
         */
        private String getStatus() {
            Context context = tvFirst.getContext();
            String status = "";
            switch (eventType) {
                case 1:
                    status = ThreeChangeEventStatusUtil.getDesignAlterationStatus(context, event.getStatus());
                    break;
                case 2:
                    status = event.getStateName();
                    break;
                case 3:
                    status = ThreeChangeEventStatusUtil.getQualityChangeStatus(context, event.getStatus());
                    break;
            }

            return status;
        }

        /**
         * -1 marks a type with no label resource, in which case the literal "Unknown Type" is
         * returned instead of a resource lookup.
         */
        private String getStatusTypeName() {
            int resId = -1;
            switch (eventType) {
                case 1:
                    resId = R.string.design_alteration_change_type;
                    break;
                case 2:
                    resId = R.string.spot_visa_change_type;
                    break;
                case 3:
                    resId = R.string.quality_change_change_type;
                    break;
            }

            return resId == -1 ? "Unknown Type" : HostApplication.getApplication().getString(resId);
        }

    }
}
