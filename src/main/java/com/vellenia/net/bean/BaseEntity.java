package com.vellenia.net.bean;

import java.io.Serializable;

/** Fields every stored backend record has. */
public class BaseEntity implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }
}
