package com.vellenia.net.bean;

/** A web page record of the backend, linked from Tips. */
public class Html extends BaseEntity {
}
