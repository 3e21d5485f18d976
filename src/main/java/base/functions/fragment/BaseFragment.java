/*
 * Gives each screen fragment a fixed path: onCreateView inflates the layout the subclass names,
 * onViewCreated hands the finished view to the subclass, and getAppFragmentManager reaches the
 * host activity's navigation helper.
 */
package base.functions.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.functions.activity.BaseActivity;

/**
 * A fragment that inflates getFragmentLayout() and hands the new view to onViewManaged.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getFragmentLayout();

    public abstract void onViewManaged(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies layout parameters.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewManaged(view);
    }

    public AppFragmentManager getAppFragmentManager() {
        // Works only while attached to a BaseActivity; otherwise requireActivity or the cast
        // throws.
        return ((BaseActivity) requireActivity()).getAppFragmentManager();
    }
}
