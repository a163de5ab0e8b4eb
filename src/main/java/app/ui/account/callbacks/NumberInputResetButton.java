/*
 * Ends the number input screen's busy state: clpProgressBar is hidden with GONE and the next
 * button gets its label back from the next string resource.
 */
package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.R;
import com.dratevan.ui.screen.account.NumberInputActivity;

public final class NumberInputResetButton implements Runnable {
    public final NumberInputActivity activity;

    @Override
    public final void run() {
        this.activity.binding.clpProgressBar.setVisibility(View.GONE);
        this.activity.binding.btnNext.setText(this.activity.getString(R.string.next));
    }

    public NumberInputResetButton(NumberInputActivity numberInputActivity) {
        this.activity = numberInputActivity;
    }
}
