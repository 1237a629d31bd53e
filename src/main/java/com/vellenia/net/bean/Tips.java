/*
 * Holds one notification message with its counters, flags and linked Html page, and inherits its
 * id from BaseEntity. Its natural order sorts by that id from largest to smallest. Entries without
 * an id come first, so sorting a list puts id-less items ahead of the rest.
 */
package com.vellenia.net.bean;

public class Tips extends BaseEntity implements Comparable<Tips>{

    private static final long serialVersionUID = 1L;
    	
	/**
	 * 用户id
	 */
	private Long userId;
	
	/**
	 * 产品id
	 */
	private Long productId;
	
	/**
	 * 经销商id
	 */
	private Long distributorId;
	
	/**
	 * 通知消息类型id
	 */
	private Long tipsTypeId;
	
	/**
	 * Html表的id
	 */
	private Long htmlId;
	
	/**
	 * 是否推送
	 */
	private Integer puted;
	
	/**
	 * 消息的标题
	 */
	private String title;
	
	/**
	 * Html文本内容
	 */
	private String htmlDesc;
	
	/**
	 * 浏览数
	 */
	private Long seeNum;
	
	/**
	 * 点赞数
	 */
	private Long topNum;
	
	/**
	 * 是否置顶
	 */
	private Boolean toped;
	
	/**
	 * 关联的网页信息
	 */
	private Html html;
	
	/**
	 * 按id倒序排列，id为空的排在前面
	 */
	@Override
	public int compareTo(Tips o) {
		// Two null ids compare as equal, and a null id sorts before any non-null one.
		if (this.getId() == null) {
			return o.getId() == null ? 0 : -1;
		}
		if (o.getId() == null) {
			return 1;
		}
		// Negating Long.compareTo reverses the ascending order; for ids 3, 7 and null, a sort
		// gives null, 7, 3.
		return -this.getId().compareTo(o.getId());
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Long getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(Long distributorId) {
		this.distributorId = distributorId;
	}

	public Long getTipsTypeId() {
		return tipsTypeId;
	}

	public void setTipsTypeId(Long tipsTypeId) {
		this.tipsTypeId = tipsTypeId;
	}

	public Long getHtmlId() {
		return htmlId;
	}

	public void setHtmlId(Long htmlId) {
		this.htmlId = htmlId;
	}

	public Integer getPuted() {
		return puted;
	}

	public void setPuted(Integer puted) {
		this.puted = puted;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHtmlDesc() {
		return htmlDesc;
	}

	public void setHtmlDesc(String htmlDesc) {
		this.htmlDesc = htmlDesc;
	}

	public Long getSeeNum() {
		return seeNum;
	}

	public void setSeeNum(Long seeNum) {
		this.seeNum = seeNum;
	}

	public Long getTopNum() {
		return topNum;
	}

	public void setTopNum(Long topNum) {
		this.topNum = topNum;
	}

	public Boolean getToped() {
		return toped;
	}

	public void setToped(Boolean toped) {
		this.toped = toped;
	}

	public Html getHtml() {
		return html;
	}

	public void setHtml(Html html) {
		this.html = html;
	}
}
