/*
 * Marks a lifecycle owner that also exposes a dispatcher for back presses.
 */
package app.activity;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedOwner extends LifecycleOwner {

    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
