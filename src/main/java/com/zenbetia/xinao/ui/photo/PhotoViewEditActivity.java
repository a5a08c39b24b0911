/*
 * Shows the photos passed in the launching intent as swipeable, zoomable pages and lets the user
 * edit each photo's description and delete photos, then returns the edited list as the activity
 * result. initDataSource reads the extras and must run before initUI, which builds one image view
 * per file into listViews and hands that list to the pager adapter. spotFiles and listViews stay
 * index-aligned, and currentIndex ties the shown page, its file and the text in etPhotoDesc
 * together. Page changes write the field back into the previous file and load the next file's
 * text. Deletion removes the same index from both lists and rebuilds every page.
 */
package com.zenbetia.xinao.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.UniversalImageLoaderUtil;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.TouchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewEditActivity extends Activity
{
    /**
     * Key for the spot file list, used both for the incoming extra and for the returned result.
     */
    public static final String INTENT_KEY_SPOT_FILES    = "INTENT_KEY_SPOT_FILES";

    public static final String INTENT_KEY_IS_READ_ONLY  = "INTENT_KEY_IS_READ_ONLY";

    public static final String INTENT_KEY_ITEM_POSITION = "INTENT_KEY_ITEM_POSITION";

    /**
     * Same order as listViews: the file at index i is shown by the view at index i.
     */
    private List<SpotFile>     spotFiles;

    private ViewPager          pager;

    private ArrayList<View>    listViews;

    private boolean            isReadOnly;

    /**
     * Set after a deletion so the next onPageScrolled reloads the field for the page now shown;
     * cleared there and by showPhotoDescription.
     */
    private boolean            isDeletedPhoto           = false;

    /**
     * Index of the shown page, whose description is currently held in etPhotoDesc rather than in
     * its SpotFile.
     */
    private int                currentIndex;

    private MyPageAdapter      adapter;

    private EditText           etPhotoDesc;

    private RelativeLayout     layoutPhotoActions;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_edit_photo);

        initDataSource();
        initUI();
    }

    public void onDeleteButtonClicked(View view)
    {
        if (listViews == null || listViews.size() == 0)
        {
            return;
        }

        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.photo_view_confirm_delete_selected_photo);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, customeDialogListener, CustomAlertDialog.DialogStyle.YESNO);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    private void deleteSelectedPhoto()
    {
        // With one photo left, the list is emptied and returned at once, and onDoneButtonClicked
        // then skips saving the field because the list is empty.
        if (listViews.size() == 1)
        {
            spotFiles.clear();
            FileUtil.getInstance(getApplicationContext()).deleteCacheDir();
            onDoneButtonClicked(null);
        }
        else
        {
            String currentPath = spotFiles.get(currentIndex).getPath();
            // Takes the name between the last slash and the last dot, so "/a/b/img01.jpg" gives
            // "img01", and the file "img01.JPEG" is deleted below.
            String newStr = currentPath.substring(currentPath.lastIndexOf("/")+1,currentPath.lastIndexOf("."));
            // The same index is removed from both lists to keep them aligned; currentIndex is left
            // as it is, so it now names the following photo.
            spotFiles.remove(currentIndex);
            pager.removeAllViews();
            listViews.remove(currentIndex);

            // The adapter caches the size, so it must be refreshed here before
            // notifyDataSetChanged or getCount would report the old count.
            adapter.setListViews(listViews);
            isDeletedPhoto = true;

            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
            // re-create every page from the updated list.
            adapter.notifyDataSetChanged();

            FileUtil.getInstance(getApplicationContext()).delFile(newStr+".JPEG");
        }
    }

    // The negative button is labelled "ok", so deletion happens on a negative answer
    private CustomAlertDialog.OnCustomDialogListener customeDialogListener = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean sure) {
            if (!sure) {
                deleteSelectedPhoto();
            }

        }
    };

    public void onEditDescButtonClicked(View view)
    {
    }

    public void onDoneButtonClicked(View view)
    {
        // The field's text is written into the current file first, since edits are only stored
        // into a SpotFile on page change or here.
        if (!ListUtil.isEmpty(spotFiles))
        {
            SpotFile spotFile = spotFiles.get(currentIndex);
            spotFile.setDescription(etPhotoDesc.getText().toString());
        }

        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_SPOT_FILES, (Serializable) spotFiles);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initUI()
    {
        layoutPhotoActions = findViewById(R.id.layout_photo_actions);
        // Translucent black, with an alpha of 0x70 over black.
        layoutPhotoActions.setBackgroundColor(0x70000000);

        etPhotoDesc = findViewById(R.id.et_photo_desc);

        pager = findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(pageChangeListener);

        int size = spotFiles.size();

        // One view per file, in list order, which sets up the index alignment with spotFiles.
        for (int i = 0; i < size; i++)
        {
            loadImage(spotFiles.get(i).getPath());
        }

        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);

        // Fills the field before selecting the page, since selecting the page already shown may
        // not trigger onPageSelected.
        showPhotoDescription(currentIndex);
        pager.setCurrentItem(currentIndex);

        if (isReadOnly)
        {
            layoutPhotoActions.setVisibility(View.GONE);
            etPhotoDesc.setEnabled(false);
        }
    }

    private void initDataSource()
    {
        // The read-only flag defaults to true, so editing needs the caller to pass false; a
        // missing position starts at the first photo.
        spotFiles = (List<SpotFile>) getIntent().getSerializableExtra(INTENT_KEY_SPOT_FILES);
        isReadOnly = getIntent().getBooleanExtra(INTENT_KEY_IS_READ_ONLY, true);
        currentIndex = getIntent().getIntExtra(INTENT_KEY_ITEM_POSITION, 0);
    }

    /**
     * Appends a zoomable view for the path to listViews, creating the list on first use, and
     * starts loading the image into it.
     */
    private void loadImage(String url)
    {
        if (listViews == null)
        {
            listViews = new ArrayList<View>();
        }

        TouchImageView img = new TouchImageView(this);
        img.setBackgroundColor(Color.BLACK);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setMaxZoom(4f);// 设置最大缩放倍数
        listViews.add(img);

        UniversalImageLoaderUtil.loadImage(this, url, img);

        img.setOnClickListener(onImageClickListener);
    }

    private class MyPageAdapter extends PagerAdapter
    {
        /**
         * Page count cached from the list; it only changes through the constructor or
         * setListViews.
         */
        private int                size;

        private ArrayList<View>    listViews;

        public MyPageAdapter(ArrayList<View> listViews)
        {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews)
        {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount()
        {
            return size;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Reports every page as gone, so each notifyDataSetChanged rebuilds all pages instead
            // of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(listViews.get(position % size));
        }

        @Override
        public void finishUpdate(View container)
        {

        }

        @Override
        public Object instantiateItem(View container, int position)
        {
            // Any exception from addView is swallowed, and the view is still returned as the
            // page's key.
            try
            {
                ((ViewPager) container).addView(listViews.get(position % size), 0);
            }
            catch (Exception e)
            {
            }
            return listViews.get(position % size);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is its view itself.
            return view == object;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int position)
        {
            // After deleting the last photo in the list, currentIndex can be past the end, as with
            // three photos, deleting index 2 leaves size 2. The text is then not saved and only
            // the new position is adopted.
            if (currentIndex <= spotFiles.size() - 1 && currentIndex >= 0)
            {
                SpotFile preSpotFile = spotFiles.get(currentIndex);
                preSpotFile.setDescription(etPhotoDesc.getText().toString());

                // Loads the newly selected file's description into the field.
                SpotFile nextSpotFile = spotFiles.get(position);
                etPhotoDesc.setText(nextSpotFile.getDescription());

                currentIndex = position;
                showPhotoDescription(currentIndex);
            }
            else
            {
                currentIndex = position;
                showPhotoDescription(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // After a deletion the field still holds the removed photo's text, so the first scroll
            // callback replaces it with the text for the photo now at this position.
            if (isDeletedPhoto)
            {
                etPhotoDesc.setText(spotFiles.get(position).getDescription());
            }
            isDeletedPhoto = false;
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    /**
     * The parameter shadows the field of the same name; only the parameter is read here.
     */
    private void showPhotoDescription(int currentIndex)
    {
        isDeletedPhoto = false;

        SpotFile spotFile = spotFiles.get(currentIndex);
        String desc = spotFile.getDescription();

        // In edit mode a blank description keeps the field visible for input, and its text is
        // cleared here.
        if (StringUtil.isBlank(desc))
        {
            etPhotoDesc.setText("");
            if (isReadOnly)
            {
                // In read-only mode a photo with no description hides the field entirely.
                etPhotoDesc.setVisibility(View.GONE);
            }
        }
        else
        {
            etPhotoDesc.setText(desc);
            // Made visible again in case an earlier photo without a description had hidden it.
            etPhotoDesc.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener onImageClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // In edit mode the current list is returned, as with the done button; in read-only
            // mode it closes without setResult, so the caller gets RESULT_CANCELED.
            if (!isReadOnly)
            {
                onDoneButtonClicked(v);
                return;
            }
            finish();
        }
    };
}
