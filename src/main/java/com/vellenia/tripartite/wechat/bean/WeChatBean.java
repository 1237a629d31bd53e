package com.vellenia.tripartite.wechat.bean;

import com.vellenia.net.bean.ClientUserLoginVo;

/** A WeChat user (sns/userinfo). */
public class WeChatBean {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private Integer sex;
    private String country;

    /** The login of this WeChat user at the backend: keyed by the union id, else the open id. */
    public ClientUserLoginVo getClientUserLoginVo() {
        ClientUserLoginVo vo = new ClientUserLoginVo();
        vo.tripartiteLoginType = "WECHAT";
        vo.tripartiteLoginKey = unionid != null ? unionid : openid;
        vo.name = nickname;
        vo.nikename = nickname;
        vo.portrait = headimgurl;
        vo.sex = sex;
        vo.country = country;
        return vo;
    }
}
