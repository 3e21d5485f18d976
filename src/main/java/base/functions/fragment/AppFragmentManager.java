package base.functions.fragment;

import androidx.fragment.app.FragmentManager;

/**
 * Places fragments in the container that the first fragment was added to.
 */
public class AppFragmentManager {

    private final FragmentManager fragmentManager;
    private int containerId;

    public AppFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The first fragment goes on no back stack, so Back leaves the activity from there.
     */
    public void addFirstFragment(int containerId, BaseFragment fragment) {
        this.containerId = containerId;
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }

    public void addToBackStack(BaseFragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    /**
     * Goes back to the first fragment, then adds this one over it.
     */
    public void addOverFirstFragment(BaseFragment fragment) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addToBackStack(fragment);
    }

    public void popBackStack() {
        fragmentManager.popBackStack();
    }
}
