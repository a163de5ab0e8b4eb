package app.ui.account.callbacks;

import app.databinding.SubmitFormBinding;
import com.dratevan.R;
import com.dratevan.ui.screen.account.NumberInputActivity;

/**
 * Returns the number-input submit button to idle by hiding the progress bar and restoring the
 * "next" label. The binding must be set, or this throws NullPointerException.
 */
public final class NumberInputResetButton implements Runnable {
    public final NumberInputActivity activity;

    @Override
    public final void run() {
        SubmitFormBinding submitFormBinding = this.activity.binding;
        if (submitFormBinding == null) {
            submitFormBinding = null;
        }
        submitFormBinding.clpProgressBar.setVisibility(8);
        SubmitFormBinding submitFormBinding2 = this.activity.binding;
        if (submitFormBinding2 == null) {
            submitFormBinding2 = null;
        }
        submitFormBinding2.btnNext.setText(this.activity.getString(R.string.next));
    }

    public NumberInputResetButton(NumberInputActivity numberInputActivity) {
        this.activity = numberInputActivity;
    }
}
