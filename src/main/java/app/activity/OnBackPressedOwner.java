package app.activity;

import androidx.activity.OnBackPressedDispatcher;

import f.q.m_2;

/**
 * Gives callers the OnBackPressedDispatcher that handles back presses for this owner.
 */
public interface OnBackPressedOwner extends m_2 {

    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
