/*
 * Converts between the DeviceInfo entity and a plain public-field device bean: createDevice copies
 * address, type and subtype into macOrId, type and model, and createDeviceInfo copies them back.
 */
package com.vellenia.shumei.websocket.controlbean;

import com.vellenia.shumei.entity.DeviceInfo;

public class Device {
    public String macOrId;
    public int type;
    public int model;
    public String name;

    public static Device createDevice(DeviceInfo d) {
        Device device = new Device();
        device.macOrId = d.getAddress();
        device.type = d.getType();
        device.model = d.getSubType();
        // A non-null rename wins over the original name, and createDeviceInfo writes this chosen
        // name through setName, so a round trip turns a renamed device's rename into its name.
        device.name = d.getReName() != null ? d.getReName() : d.getName();
        return device;
    }
    public DeviceInfo createDeviceInfo () {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setAddress(this.macOrId);
        deviceInfo.setType(this.type);
        deviceInfo.setSubType(this.model);
        deviceInfo.setName(this.name);
        return deviceInfo;
    }
}
