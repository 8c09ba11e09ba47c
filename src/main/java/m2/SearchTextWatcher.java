/*
 * After every edit, sets the visibility of MainActivity's clearSearchButton from the text's
 * current length; the two earlier TextWatcher callbacks do nothing.
 */
package m2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welnevel.vkdownload.activity.MainActivity;

/**
 * Shows the clear button while the search bar holds text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden button also frees its space in the layout.
        // Emptying the bar, even by setText(""), runs this and hides the button again.
        activity.clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
