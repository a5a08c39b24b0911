/*
 * Fragment that adds no behaviour: onCreate only calls the superclass, and no view-creation method
 * is overridden.
 */
package com.zenbetia.xinao.ui.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class HomePageFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
