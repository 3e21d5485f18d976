/*
 * Shows a tabbed pager of video lists. onCreate loads the videos from an asset into a static
 * field. onViewManaged later attaches a pager whose adapter hands that same list to each page's
 * VideoListFragment. The tab strip is bound to the pager, and this fragment listens to tab events
 * only to log them. Because the list and date strings are static, every instance shares them and
 * the latest onCreate overwrites them.
 */
package yb.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.functions.fragment.BaseFragment;
import base.functions.util.DateUtil;
import base.functions.util.Logger;
import base.functions.util.ResUtil;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import yb.video.R;
import yb.video.YbUtilsKt;
import yb.video.model.YbVideo;

public class ViewPagerFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private static final String TAG = "DashboardFragment";
    private static ArrayList<YbVideo> ybVideos;

    private ViewPager viewPager;
    private MyViewPagerAdpater myViewPagerAdpater;
    private static String monthString;
    private static String yearString;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendTrackingDetails();

        // Filled here, before any view exists, so pages the adapter builds in onViewManaged read
        // an already loaded list.
        ybVideos = YbUtilsKt.getVideoFromAssetFile(getContext());

        monthString = DateUtil.getMonthFullNameFromMilliSecs(System.currentTimeMillis(), Locale.getDefault());
        yearString = DateUtil.getYearFromMilliSecs(System.currentTimeMillis());
    }

    /**
     * Reads the whole asset into one buffer sized by available(), using a single read, and decodes
     * it as UTF-8; returns null when opening or reading throws IOException.
     */
    public static String loadJSONFromAsset(Context context, String file) {
        String json = null;
        try {

            InputStream is = context.getAssets().open(file);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    private void sendTrackingDetails() {

    }

    @Override
    public void onViewManaged(View v) {
        viewPager = v.findViewById(R.id.fragment_view_pager);
        myViewPagerAdpater = new MyViewPagerAdpater(getChildFragmentManager());
        viewPager.setAdapter(myViewPagerAdpater);
        // Keeps up to ten pages on each side of the current one alive instead of destroying them
        // when they scroll out of view.
        viewPager.setOffscreenPageLimit(10);

        TabLayout tabLayout = v.findViewById(R.id.fragment_tab_layout);

        tabLayout.addOnTabSelectedListener(this);
        // Makes the tabs mirror the adapter: one tab per page, each titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Logger.info(TAG, tab.toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Logger.info(TAG, tab.toString());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Logger.info(TAG, tab.toString());
    }

    @Override
    public void onDestroyView() {
        // Views are cleared and the references dropped before super so the fragment holds no pager
        // or adapter after its view is gone.
        viewPager.removeAllViews();
        viewPager = null;
        myViewPagerAdpater = null;
        super.onDestroyView();
    }

    static class MyViewPagerAdpater extends FragmentPagerAdapter {
        /**
         * Page titles; the list holds only the one bhojpuri string, so getCount returns 1 and
         * there is one tab and one page.
         */
        List<String> arrayList = new ArrayList<>(Arrays.asList(ResUtil.getInstance().getString(R.string.bhojpuri)));

        public MyViewPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fragment built over the same shared static list, whatever its
            // position.
            return VideoListFragment.newInstance(ybVideos);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }
}
