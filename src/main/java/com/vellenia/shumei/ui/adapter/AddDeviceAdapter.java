/*
 * Shows a list of DeviceInfo rows, each with a display name, a "Type:" label and a select icon,
 * and lets the user toggle a row's selection by tapping anywhere on it. The adapter keeps the
 * caller's list by reference, so each toggle is written into the caller's own DeviceInfo objects.
 * After a toggle, the changed device is passed to the registered OnItemClickListener, if there is
 * one.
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

public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.ViewHolder> {

    private Context mContext;

    /**
     * The caller's list is stored as given, not copied here. It may be null, in which case
     * getItemCount reports zero rows.
     */
    private List<DeviceInfo> addDeviceList;

    private OnItemClickListener onItemClickListener;

    public AddDeviceAdapter(Context mContext, List<DeviceInfo> addDeviceList) {
        this.mContext = mContext;
        this.addDeviceList = addDeviceList;
    }

    /**
     * The row's selection has already been flipped when this is called, so isSelect() on the
     * argument reports the new state.
     */
    public interface OnItemClickListener {
        void onSelect(DeviceInfo deviceInfo);
    }

    @NonNull
    @Override
    public AddDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_add_device, parent, false);
        AddDeviceAdapter.ViewHolder holder = new AddDeviceAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddDeviceAdapter.ViewHolder holder, int position) {
        DeviceInfo deviceInfo = addDeviceList.get(position);
        // A renamed label wins. TextUtils.isEmpty treats null and "" alike, so a device whose
        // reName is "" shows getName() instead.
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.addDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.addDeviceName.setText(deviceInfo.getName());
        }
        holder.addDeviceSelect.setSelected(deviceInfo.isSelect());
        // The type is appended after the literal prefix, so if getType() returns 3 the label reads
        // "Type:3".
        holder.addDeviceType.setText("Type:" + deviceInfo.getType());
        // The flag on the model is flipped first and then mirrored on the icon directly, without
        // rebinding the row. With no listener the toggle still takes effect and nobody else is
        // told.
        holder.itemView.setOnClickListener(v -> {
            deviceInfo.setSelect(!deviceInfo.isSelect());
            holder.addDeviceSelect.setSelected(deviceInfo.isSelect());
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(deviceInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (addDeviceList != null) {
            return addDeviceList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView addDeviceName;
        private TextView addDeviceType;
        private ImageView addDeviceSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addDeviceName = itemView.findViewById(R.id.add_device_name);
            addDeviceType = itemView.findViewById(R.id.add_device_type);
            addDeviceSelect = itemView.findViewById(R.id.add_device_select);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
