/*
 * Supplies the third intro slide's view by inflating kavi_slide_third against the given container
 * without attaching it, since the fragment host adds the returned view itself.
 */
package com.mivario.morelikes.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivario.morelikes.R;

/** The intro's third slide. */
public class ThirdSlideFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kavi_slide_third, container, false);
    }
}
