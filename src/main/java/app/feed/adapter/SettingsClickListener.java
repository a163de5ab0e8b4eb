/*
 * Handles a click on a settings row by calling onItemAction with the position fixed when the
 * listener was built and the getSettingItems() of the entry at the holder's current position.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsAdapter adapter;

    public final int position;

    public final SettingsAdapter.SettingViewHolder holder;

    public SettingsClickListener(SettingsAdapter settingsAdapter, int position, SettingsAdapter.SettingViewHolder settingViewHolder) {
        this.adapter = settingsAdapter;
        this.position = position;
        this.holder = settingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SettingsAdapter settingsAdapter = this.adapter;
        int position = this.position;
        RecyclerView.ViewHolder settingViewHolder = this.holder;
        // The two positions have different roles: the fixed one is what the listener receives, and
        // the live one picks the entry. After items shift they can refer to different rows, and
        // only the live one is checked against NO_POSITION.
        int currentPosition = settingViewHolder.getBindingAdapterPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        settingsAdapter.listener.onItemAction(position, settingsAdapter.settings.get(currentPosition).getSettingItems());
    }
}
