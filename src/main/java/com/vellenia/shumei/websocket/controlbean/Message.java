/*
 * Bean for a command message that can carry device and group beans, target group ids and device
 * ids. getControlMessage builds the control-type variant with one optional group target and a list
 * of device targets.
 */
package com.vellenia.shumei.websocket.controlbean;

import java.util.List;

public class Message {
    public List<Device> devices;
    public List<Group> groups;
    public String commandType;
    public String command;
    public List<Integer> groupIds;
    public List<String> deviceIds;

    public final static String COMMANDTYPE_CONTROL = "control";
    public final static String COMMANDTYPE_INFO = "info";

    public static Message getControlMessage(String command, Integer groupId, List<String> deviceIds) {
        Message article = new Message();
        article.commandType = COMMANDTYPE_CONTROL;
        article.command = command;
        // A single group id becomes a one-element immutable list via List.of, while a null id
        // leaves groupIds null rather than empty.
        article.groupIds = groupId != null ? List.of(groupId) : null;
        article.deviceIds = deviceIds;
        return article;
    }
}
