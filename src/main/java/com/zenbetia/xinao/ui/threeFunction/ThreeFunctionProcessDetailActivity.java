/*
 * Shows the read-only history of one three-function event as a vertical stack of section views.
 * The event data arrives as a serializable intent extra and is read in initDataSource; initUI then
 * appends every section to one LinearLayout. The sections come in a fixed order: the initial
 * submission, invitation replies, signs, opinions and uploaded photos. Every section view is built
 * by the shared EventProcessDetailSectionView instance, and within each group only the first entry
 * carries a heading.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.widget.EventProcessDetailSectionView;
import com.stickyscrollview.StickyScrollView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class ThreeFunctionProcessDetailActivity extends BaseActivity {
    /**
     * The caller must put a ThreeFunctionEventInfoContainer under this key; if the extra is
     * absent, initDataSource throws a NullPointerException when it calls getSpotEvent.
     */
    public static final String INTENT_KEY_INFO_CONTAINER = "INTENT_KEY_INFO_CONTAINER";
    private StickyScrollView scrollView;
    private LinearLayout layoutSections;
    private TextView tvTitle;
    private ThreeFunctionEventInfoContainer infoContainer;
    private ThreeFunctionEvent currentEvent;
    private SingleSpotInfo spotInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_process_detail);

        // The data must be loaded before initUI, because every display method reads infoContainer
        // and currentEvent.
        initDataSource();
        initUI();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    private void initUI() {
        scrollView = findViewById(R.id.layout_content);
        // Sets the shadow height to zero, so the sticky scroll view draws no shadow.
        scrollView.setShadowHeight(0);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.three_function_detail_title);

        layoutSections = findViewById(R.id.layout_sections);
        // The order of these calls is the top-to-bottom order of the sections on screen, since
        // each one appends to layoutSections.
        this.displayInitInfo();
        this.displayReplies();
        this.displaySigns();
        this.displayOpinions();
        this.displayPhotos();
    }

    private void initDataSource() {
        Intent intent = this.getIntent();
        infoContainer = (ThreeFunctionEventInfoContainer) intent.getSerializableExtra(INTENT_KEY_INFO_CONTAINER);
        currentEvent = infoContainer.getSpotEvent();
    }

    private void displayInitInfo() {
        // The heading depends on the event type; for an unknown type the section gets an empty
        // title.
        String title = getInitTitle(currentEvent.getType());
        View sectionView = EventProcessDetailSectionView.getInstance().getFilledView(this, title, currentEvent, spotInfo);
        layoutSections.addView(sectionView);
    }

    private void displayReplies() {
        List<SpotEventInvitationReply> replies = infoContainer.getReplies();
        int index = 0;

        // An empty list adds no views, so the whole group and its heading are left out.
        for (SpotEventInvitationReply reply : replies) {
            String title = null;
            // Only the first reply gets the group heading; the later ones pass a null title and
            // appear as entries under it. For three replies, the result is one titled view
            // followed by two untitled ones.
            if (index == 0) {
                title = getString(R.string.reply_invitation);
            }
            View sectionView = EventProcessDetailSectionView.getInstance().getFilledView(this, title, reply);
            layoutSections.addView(sectionView);

            index++;
        }
    }

    private void displaySigns() {
        List<SpotEventSign> signs = infoContainer.getSigns();

        int index = 0;
        for (SpotEventSign sign : signs) {
            String title = null;
            if (index == 0) {
                title = getString(R.string.sign);
            }
            View sectionView = EventProcessDetailSectionView.getInstance().getFilledView(this, title, sign);
            layoutSections.addView(sectionView);

            index++;
        }
    }

    private void displayOpinions() {
        List<SpotEventOpinion> opinions = infoContainer.getOpinions();

        int index = 0;
        for (SpotEventOpinion opinion : opinions) {
            String title = null;
            if (index == 0) {
                title = getString(R.string.opinion);
            }
            View sectionView = EventProcessDetailSectionView.getInstance().getFilledView(this, title, opinion);
            layoutSections.addView(sectionView);

            index++;
        }
    }

    private void displayPhotos() {
        // Photos are taken from the event itself rather than from the container's own lists.
        List<SingleSpotInfo> spotInfos = infoContainer.getSpotEvent().getSpotInfos();

        int index = 0;
        for (SingleSpotInfo spotInfo : spotInfos) {
            String title = null;
            if (index == 0) {
                title = getString(R.string.upload_photo);
            }
            View sectionView = EventProcessDetailSectionView.getInstance().getFilledView(this, title, spotInfo);
            layoutSections.addView(sectionView);

            index++;
        }
    }

    /**
     * Maps the type id "1", "2" or "3" to its initial-step title. Any other value, including null,
     * gives an empty string; the constant-first equals keeps a null typeId from throwing.
     */
    private String getInitTitle(String typeId) {
        // Uses -1 as the "no match" marker, which the return statement tests before looking up a
        // string.
        int strId = -1;

        if (String.valueOf(1).equals(typeId)) {
            strId = R.string.chart_checkup_title_init;
        } else if (String.valueOf(2).equals(typeId)) {
            strId = R.string.review_commit_title_init;
        } else if (String.valueOf(3).equals(typeId)) {
            strId = R.string.completion_accept_title_init;
        }

        return strId == -1 ? "" : getString(strId);
    }

}
