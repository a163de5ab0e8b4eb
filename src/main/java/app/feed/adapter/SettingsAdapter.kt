/*
 * Shows a fixed list of settings rows, each with an icon and a title. Each row gets a
 * SettingsClickListener built from the adapter, the bound position and the holder. The listener
 * passed in is a public field, so that click handler can reach it through the adapter.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSettingsBinding
import com.dratevan.data.entity.Setting

class SettingsAdapter(@JvmField val settings: List<Setting>,@JvmField val listener: OnFollowItemActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class SettingViewHolder(val binding: ItemSettingsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val binding =  ItemSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SettingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingViewHolder).apply {
            binding.ivSettings.setImageResource(settings[position].img)
            binding.clSetting.setOnClickListener(SettingsClickListener(this@SettingsAdapter, position, this))
            binding.tvSettingOptions.text = settings[position].title

            // Only the final row hides its divider. The else branch restores it on holders
            // recycled from that row.
            if(position == settings.size - 1){
                binding.viewLine.visibility = View.GONE
            } else {
                binding.viewLine.visibility = View.VISIBLE
            }
        }
    }

}
