/*
 * Shows DeviceInfo rows with a name and a select icon for choosing devices, inflated from the
 * adapter_edit_group layout. A tap anywhere on a row flips isSelect on the model in place, updates
 * the icon directly, and then passes the device to OnItemClickListener if one is set. Because the
 * list is held by reference, the caller sees the selections in its own objects.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.DeviceInfo;

import java.util.List;

public class EditDeviceAdapter extends RecyclerView.Adapter<EditDeviceAdapter.ViewHolder> {

    private Context mContext;

    private List<DeviceInfo> addDeviceList;

    private OnItemClickListener onItemClickListener;

    public EditDeviceAdapter(Context mContext, List<DeviceInfo> addDeviceList) {
        this.mContext = mContext;
        this.addDeviceList = addDeviceList;
    }

    /**
     * Only the reference is replaced; nothing here notifies RecyclerView.
     */
    public void refreshList(List<DeviceInfo> addDeviceList) {
        this.addDeviceList = addDeviceList;
    }

    public interface OnItemClickListener {
        void onSelect(DeviceInfo deviceInfo);
    }

    @NonNull
    @Override
    public EditDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_group, parent, false);
        EditDeviceAdapter.ViewHolder holder = new EditDeviceAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EditDeviceAdapter.ViewHolder holder, int position) {
        DeviceInfo deviceInfo = addDeviceList.get(position);
        // Null and empty reName values both fall back to getName().
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.editDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.editDeviceName.setText(deviceInfo.getName());
        }
        holder.editDeviceSelect.setSelected(deviceInfo.isSelect());
        // The model is updated before the icon and the callback, so the listener reads the new
        // state. For example, a device with isSelect false becomes true, its icon turns selected,
        // and then onSelect fires. Without a listener the toggle still sticks.
        holder.itemView.setOnClickListener(view -> {
            deviceInfo.setSelect(!deviceInfo.isSelect());
            holder.editDeviceSelect.setSelected(deviceInfo.isSelect());
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(deviceInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (addDeviceList != null) {
            return addDeviceList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView editDeviceSelect;
        private TextView editDeviceName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            editDeviceSelect = itemView.findViewById(R.id.edit_device_select);
            editDeviceName = itemView.findViewById(R.id.edit_device_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
