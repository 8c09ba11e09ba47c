/*
 * Fragment base that gives subclasses their host cast to MainActivity, or null while detached.
 */
package t2;

import androidx.fragment.app.Fragment;

import com.welnevel.vkdownload.activity.MainActivity;

public class BaseFragment extends Fragment {
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
