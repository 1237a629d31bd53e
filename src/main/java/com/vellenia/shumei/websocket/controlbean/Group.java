/*
 * Maps between the GroupInfo entity and a group bean holding an id, a name and a list of device
 * beans, converting each member through Device's createDevice and createDeviceInfo.
 */
package com.vellenia.shumei.websocket.controlbean;

import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public int id;
    public String name;
    public List<Device> devices;
    public  static Group createGroup(GroupInfo g) {
        Group group = new Group();
        group.id = g.getId();
        group.name = g.getName();
        group.devices =new ArrayList<>();
        // g.getDeviceList() has to be non-null for this loop, and an empty list yields an empty
        // devices list. Order is kept, so device beans line up with the entity's list.
        for (DeviceInfo d:g.getDeviceList()) {
            group.devices.add(Device.createDevice(d));
        }
        return group;
    }
    public GroupInfo createGroupInfo() {
        GroupInfo group = new GroupInfo();
        group.setName(this.name);
        group.setId(this.id);
        List<DeviceInfo> infoList = new ArrayList<DeviceInfo>();
        for (Device d:this.devices) {
            infoList.add(d.createDeviceInfo());
        }
        // GroupInfo takes its devices as the string built by GsonUtils.GsonString, while
        // createGroup reads them back through getDeviceList. this.devices has to be non-null for
        // the loop above.
        group.setDeviceInfoList(GsonUtils.GsonString(infoList));
        return group;
    }
}
