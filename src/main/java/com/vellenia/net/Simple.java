/*
 * Shows how a caller requests user info through NetDataClientUser and reads the JsonElement
 * response with the ReBean helpers, as a single ClientUser, a list, a page or a plain string.
 * Every example sends the same request and discards the parsed result. Each failure override just
 * defers to the handling AbsRequestBack already provides.
 */
package com.vellenia.net;

import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ReBean;

public class Simple {

    public void simpleReturnObject() {
        // The callback receives the raw JsonElement and ReBean.getBean converts it into a
        // ClientUser; the other examples differ only in which ReBean helper they call.
        new NetDataClientUser().getUserInfo(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                ClientUser bean = ReBean.getBean(backData, ClientUser.class);
            }

            @Override
            public void requestFailAlway(String errormsg) {
                // Calling super keeps the default failure handling of AbsRequestBack.
                super.requestFailAlway(errormsg);
            }
        });
    }

    public void simpleReturnList() {
        new NetDataClientUser().getUserInfo(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                // getList is given ClientUser.class as the target type for its elements.
                ReBean.getList(backData, ClientUser.class);
            }

            @Override
            public void requestFailAlway(String errormsg) {
                super.requestFailAlway(errormsg);
            }
        });
    }

    public void simpleReturnPage() {
        new NetDataClientUser().getUserInfo(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                // Like getList, getPage is passed ClientUser.class as the target type.
                ReBean.getPage(backData, ClientUser.class);
            }

            @Override
            public void requestFailAlway(String errormsg) {
                super.requestFailAlway(errormsg);
            }
        });
    }

    public void simpleReturnDataString() {
        new NetDataClientUser().getUserInfo(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement back) {
                // getString takes only the element, with no target class.
                ReBean.getString(back);
            }

            @Override
            public void requestFailAlway(String errormsg) {
                super.requestFailAlway(errormsg);
            }
        });
    }

}
